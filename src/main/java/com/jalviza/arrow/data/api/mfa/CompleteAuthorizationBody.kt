package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

/**
 * Properties without @SerializedName, such as status and signature, keep their Kotlin names as keys.
 */
data class CompleteAuthorizationBody(
    val status: String,
    @SerializedName("device_id") val deviceId: String,
    val signature: String,
)
