package com.jalviza.arrow.data.api.mfa

import H6.b_2

/**
 * The returned transactionId is the value sent as transaction_id in CompleteMfaProvisioningBody.
 */
data class InitAuthorizationResponse(
    @b_2("transaction_id") val transactionId: String,
    @b_2("binding_message") val bindingMessage: String,
)
