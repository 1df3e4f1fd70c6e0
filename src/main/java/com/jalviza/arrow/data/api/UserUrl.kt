/*
 * Holds two optional preauthenticated link strings, each defaulting to null.
 */
package com.jalviza.arrow.data.api

data class UserUrl(
    val sendingPreauthenticatedLink: String? = null,
    val preauthenticatedLink: String? = null
)
