package com.jalviza.arrow.data.api.responses

import H6.b_2

/**
 * Wraps the login address returned by the server, read from the "login_url" field.
 */
data class LoginUrlResponse(
    @b_2("login_url")
    val loginUrl: String
) : BaseResponse()
