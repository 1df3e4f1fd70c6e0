/*
 * Holds one role's token with its type, email and name parts.
 */
package com.jalviza.arrow.data.api.responses

data class RoleToken(
    val type: String,
    val token: String,
    val email: String,
    val name: RoleTokenName
)
