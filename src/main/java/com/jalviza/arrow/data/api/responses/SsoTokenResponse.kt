/*
 * Holds SSO token data; isValid requires a non-empty idToken and forWeb, and ignores refreshToken
 * and roleTokens.
 */
package com.jalviza.arrow.data.api.responses

data class SsoTokenResponse(
    var idToken: String,
    val refreshToken: String,
    val forWeb: String,
    val roleTokens: List<RoleToken>
) : BaseResponse() {

    fun isValid(): Boolean {
        return listOf(idToken, forWeb).all { it.isNotEmpty() }
    }
}
