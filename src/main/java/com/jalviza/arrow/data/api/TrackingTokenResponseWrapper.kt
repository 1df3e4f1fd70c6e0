/*
 * Outer response whose userinfo field holds the tracking token response.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class TrackingTokenResponseWrapper(val userinfo: TrackingTokenResponse) : BaseResponse()
