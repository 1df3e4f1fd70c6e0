/*
 * Plain outcome record: success and retryable flags plus an optional Throwable cause.
 */
package com.jalviza.arrow.data.api.mfa

data class MfaOperationResult(
    val success: Boolean,
    val retryable: Boolean,
    val error: Throwable?)
