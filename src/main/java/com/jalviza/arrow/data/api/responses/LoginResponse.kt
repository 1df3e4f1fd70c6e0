package com.jalviza.arrow.data.api.responses

/** Answer to a login request: the phone number the code was sent to. */
data class LoginResponse(val phoneNumber: String)
