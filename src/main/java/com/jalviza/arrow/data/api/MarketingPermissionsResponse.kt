/*
 * Holds the response data for doGetOfflineConsent, which nests the user's marketing details under
 * userinfo and extends BaseResponse.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class MarketingPermissionsResponse(
        val userinfo: MarketingUserInfo
) : BaseResponse() {
    override fun toString(): String {
        return "MarketingPermissionsResponse(userinfo=$userinfo)"
    }
}
