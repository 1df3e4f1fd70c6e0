/*
 * Carries a user name and password pair as a plain value object.
 */
package com.jalviza.arrow.data.api

data class LoginRequest (val user: String, val password: String) {
    override fun toString(): String {
        return "LoginRequest(user=$user, password=$password)"
    }
}
