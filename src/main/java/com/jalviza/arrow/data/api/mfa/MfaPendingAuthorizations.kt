/*
 * One entry returned by getAuthorizationRequests. Gson maps the snake_case JSON keys onto these
 * fields, and every field except transactionId and status is declared nullable.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class MfaPendingAuthorizations(
    @SerializedName("transaction_id") val transactionId: String,
    val status: String,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("binding_message") val bindingMessage: String?,
    @SerializedName("expires_in") val expiresIn: Int?,
    val token: String?
)
