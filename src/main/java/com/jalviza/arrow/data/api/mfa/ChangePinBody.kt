package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

/**
 * The @SerializedName annotations give the wire names, so renaming a property leaves the JSON key unchanged.
 */
data class ChangePinBody(
    @SerializedName("device_id") val deviceId: String,
    val signature: String,
    @SerializedName("authorization_secret") val authorizationSecret: String,
)
