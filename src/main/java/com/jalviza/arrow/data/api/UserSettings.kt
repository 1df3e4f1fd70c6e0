/*
 * Holds optional user settings; each field defaults to null when absent.
 */
package com.jalviza.arrow.data.api

data class UserSettings(
    val language: String? = null,
    val onBoardingDone: Boolean? = null,
    val permissions: ContactingPermissionSettings? = null
) : ApiUpdateable
