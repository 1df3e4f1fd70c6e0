/*
 * Gson reads transaction_id and binding_message. Here bindingMessage is declared non-null, unlike
 * in the request body.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class InitAuthorizationResponse(
    @SerializedName("transaction_id") val transactionId: String,
    @SerializedName("binding_message") val bindingMessage: String,
)
