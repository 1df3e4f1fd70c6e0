/*
 * Wraps a UserUrl under userinfo as a BaseResponse subtype.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class UserUrlResponse(val userinfo: UserUrl): BaseResponse()
