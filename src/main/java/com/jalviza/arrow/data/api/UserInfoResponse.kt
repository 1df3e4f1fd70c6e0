/*
 * User info payload: settings are required, while the service key and permission lists default to
 * null.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class UserInfoResponse(
    val serviceKeys: List<ServiceKeys>? = null,
    val marketingPermissions: List<MarketingPermissions>? = null,
    val settings: UserSettings
) : BaseResponse()
