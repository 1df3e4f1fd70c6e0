/*
 * Describes one permission entry by its code, a boolean permitted flag and a separate string
 * permitted value.
 */
package com.jalviza.arrow.data.api

data class MarketingPermissions(
        val code: String,
        val isPermitted: Boolean,
        val permitted: String
) {
    override fun toString(): String {
        return "MarketingPermissions(code=$code, isPermitted=$isPermitted, permitted=$permitted)"
    }
}
