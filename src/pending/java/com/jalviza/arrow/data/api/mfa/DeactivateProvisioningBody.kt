package com.jalviza.arrow.data.api.mfa

import H6.b_2

/**
 * The body sends a nonce with the signature, unlike the change-pin body, which sends an
 * authorization secret.
 */
data class DeactivateProvisioningBody(
    @b_2("device_id") val deviceId: String,
    val nonce: String,
    val signature: String,
)
