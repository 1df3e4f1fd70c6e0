/*
 * Response payload exposing the touched tag's state, built on BaseResponse.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class TouchTagResponse(val touchTag: TagState) : BaseResponse()
