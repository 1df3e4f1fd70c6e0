/*
 * Holds the variables for the permission update; permissionCode falls back to
 * PARTNER_TARGETED_MARKETING when no code is passed.
 */
package com.jalviza.arrow.data.api

data class MarketingPermissionUpdateVariables(
        val permissionCode: String = "PARTNER_TARGETED_MARKETING"
) {
    override fun toString(): String {
        return "MarketingPermissionUpdateVariables(permissionCode=$permissionCode)"
    }
}
