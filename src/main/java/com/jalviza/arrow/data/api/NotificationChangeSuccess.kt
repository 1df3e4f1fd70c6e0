/*
 * Boolean outcome that NotificationChangeResponseNew uses for token storage.
 */
package com.jalviza.arrow.data.api

data class NotificationChangeSuccess(val success: Boolean)
