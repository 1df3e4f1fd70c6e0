package com.jalviza.arrow.data.api.mfa

import H6.b_2

/**
 * The key expires_in maps to expiresIn as an Int, so a value too large for Int will not fit.
 */
data class CompleteAuthorizationResponse(
    val token: String,
    @b_2("expires_in") val expiresIn: Int,
    @b_2("created_at") val createdAt: String,
    val status: String,
)
