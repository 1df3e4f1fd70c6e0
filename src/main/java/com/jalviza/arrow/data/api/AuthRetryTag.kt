package com.jalviza.arrow.data.api

/**
 * Private to this file, so only code here can use it.
 */
private enum class AuthRetryTag {
    SECOND_TRY
}
