package com.jalviza.arrow.data.api

/**
 * Internal to this module; TokenAuthenticator tags its retried requests with it.
 */
internal enum class AuthRetryTag {
    SECOND_TRY
}
