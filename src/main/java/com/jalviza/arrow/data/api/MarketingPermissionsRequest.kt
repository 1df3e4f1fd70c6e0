/*
 * Holds a query-only JSON body for reading marketing permissions; it has no variables, and the
 * query defaults to GET_MARKETING_PERMISSIONS.
 */
package com.jalviza.arrow.data.api

data class MarketingPermissionsRequest(
        val query: String = GET_MARKETING_PERMISSIONS
) {
    override fun toString(): String {
        return "MarketingPermissionsRequest(query=$query)"
    }
}
