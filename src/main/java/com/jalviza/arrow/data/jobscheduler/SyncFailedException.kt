/*
 * Exception type for sync failures, carrying an optional message string.
 */
package com.jalviza.arrow.data.jobscheduler

data class SyncFailedException(val msg: String = "") : Exception(msg)
