/*
 * One device entry from getProvisionedDevices, mapped from the device_id and created_at JSON keys.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class MfaProvisionedDevice (@SerializedName("device_id") val deviceId: String,
                                 @SerializedName("created_at") val createdAt: String)
