package com.jalviza.arrow.data.api.mfa

import H6.b_2

/**
 * The deviceId returned here is the value the change-pin, authorization and deactivation bodies
 * send as device_id.
 */
data class CompleteMfaProvisioningResponse(
    @b_2("device_id") val deviceId: String,
)
