/*
 * Holds the JSON body that doUpdateMarketingPermissionRequest sends; the query defaults to
 * ALLOW_MARKETING_PERMISSION, and the variables choose which permission is changed.
 */
package com.jalviza.arrow.data.api

data class MarketingPermissionUpdateRequest(
        val query: String = ALLOW_MARKETING_PERMISSION,
        val variables: MarketingPermissionUpdateVariables
) {
    override fun toString(): String {
        return "MarketingPermissionUpdateRequest(query=$query, variables=$variables)"
    }
}
