/*
 * Response carrying a tracking token, which may be null.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class TrackingTokenResponse(val trackingToken: String?) : BaseResponse()
