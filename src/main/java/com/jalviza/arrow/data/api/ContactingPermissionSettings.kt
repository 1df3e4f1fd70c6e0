/*
 * Its single nullable flag defaults to null, so an unset analytics choice stays apart from false.
 */
package com.jalviza.arrow.data.api

data class ContactingPermissionSettings(
    val usageAnalytics: Boolean? = null
)
