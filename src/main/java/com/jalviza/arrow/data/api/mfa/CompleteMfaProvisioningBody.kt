/*
 * Gson serializes this body with snake_case keys from @SerializedName for every field except
 * signature. The first four fields are required strings, while codeVerifier, finalizationCode and
 * deviceModel may be null.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class CompleteMfaProvisioningBody(
    @SerializedName("transaction_id") val transactionId: String,
    @SerializedName("authorization_secret") val authorizationSecret: String,
    @SerializedName("public_key") val publicKey: String,
    val signature: String,
    @SerializedName("code_verifier") val codeVerifier: String?,
    @SerializedName("finalization_code") val finalizationCode: String?,
    @SerializedName("device_model") val deviceModel: String?,
)
