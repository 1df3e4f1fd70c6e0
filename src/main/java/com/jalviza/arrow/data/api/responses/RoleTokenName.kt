/*
 * Holds the first, last and call names attached to a role token.
 */
package com.jalviza.arrow.data.api.responses

data class RoleTokenName(
    val firstName: String,
    val lastName: String,
    val callName: String
)
