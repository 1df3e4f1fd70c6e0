/*
 * Holds the user's marketing permissions list, typed with the model-layer MarketingPermission
 * rather than this package's MarketingPermissions class.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.model.MarketingPermission

data class MarketingUserInfo(
        val marketingPermissions: List<MarketingPermission>
) {
    override fun toString(): String {
        return "MarketingUserInfo(marketingPermissions=$marketingPermissions)"
    }
}
