package com.jalviza.arrow.data.api.mfa

import H6.b_2

/**
 * The b_2 annotations give the wire names, so renaming a property leaves the JSON key unchanged.
 */
data class ChangePinBody(
    @b_2("device_id") val deviceId: String,
    val signature: String,
    @b_2("authorization_secret") val authorizationSecret: String,
)
