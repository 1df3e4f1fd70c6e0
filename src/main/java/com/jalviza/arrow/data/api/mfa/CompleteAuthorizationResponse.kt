/*
 * Gson fills token and status by their Kotlin names, while expires_in and created_at map through
 * @SerializedName.
 */
package com.jalviza.arrow.data.api.mfa

import com.google.gson.annotations.SerializedName

data class CompleteAuthorizationResponse(
    val token: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("created_at") val createdAt: String,
    val status: String,
)
