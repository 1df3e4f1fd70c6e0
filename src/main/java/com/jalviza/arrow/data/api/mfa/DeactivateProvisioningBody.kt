/*
 * Three string fields: deviceId is sent as device_id, while nonce and signature keep their names.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class DeactivateProvisioningBody(
    @SerializedName("device_id") val deviceId: String,
    val nonce: String,
    val signature: String,
)
