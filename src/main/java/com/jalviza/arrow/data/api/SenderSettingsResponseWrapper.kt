/*
 * Wraps the getSenderSettings payload in a BaseResponse subtype so it is handled like other
 * responses.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class SenderSettingsResponseWrapper(val getSenderSettings: SenderSettingsResponse) : BaseResponse()
