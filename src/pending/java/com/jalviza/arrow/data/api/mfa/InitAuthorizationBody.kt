package com.jalviza.arrow.data.api.mfa

import H6.b_2

/**
 * A null bindingMessage is allowed here, but the response type declares the same key non-null.
 */
data class InitAuthorizationBody(
    @b_2("binding_message") val bindingMessage: String?,
)
