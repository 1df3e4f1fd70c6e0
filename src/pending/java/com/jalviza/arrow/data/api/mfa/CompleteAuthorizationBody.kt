package com.jalviza.arrow.data.api.mfa

import H6.b_2

/**
 * Properties without b_2, such as status and signature, keep their Kotlin names as keys.
 */
data class CompleteAuthorizationBody(
    val status: String,
    @b_2("device_id") val deviceId: String,
    val signature: String,
)
