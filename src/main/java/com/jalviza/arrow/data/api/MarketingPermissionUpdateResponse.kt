/*
 * Holds the result of a permission update: a success flag plus the list of marketing permissions
 * returned with it, which can be empty.
 */
package com.jalviza.arrow.data.api

data class MarketingPermissionUpdateResponse(
        val didSucceed: Boolean,
        val marketingPermissions: List<MarketingPermissions>
) {
    override fun toString(): String {
        return "MarketingPermissionUpdateResponse(didSucceed=$didSucceed, marketingPermissions=$marketingPermissions)"
    }
}
