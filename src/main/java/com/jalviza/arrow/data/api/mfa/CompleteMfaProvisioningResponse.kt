/*
 * Gson reads the response's device_id key into deviceId.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class CompleteMfaProvisioningResponse(
    @SerializedName("device_id") val deviceId: String,
)
