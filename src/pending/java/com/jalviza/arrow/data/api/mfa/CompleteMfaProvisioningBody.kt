package com.jalviza.arrow.data.api.mfa

import H6.b_2

/**
 * The last three fields are nullable, so they can be null when provisioning completes, while the
 * first four must always be supplied.
 */
data class CompleteMfaProvisioningBody(
    @b_2("transaction_id") val transactionId: String,
    @b_2("authorization_secret") val authorizationSecret: String,
    @b_2("public_key") val publicKey: String,
    val signature: String,
    @b_2("code_verifier") val codeVerifier: String?,
    @b_2("finalization_code") val finalizationCode: String?,
    @b_2("device_model") val deviceModel: String?,
)
