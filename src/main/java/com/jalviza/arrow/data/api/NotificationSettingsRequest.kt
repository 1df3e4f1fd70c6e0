/*
 * Request body whose only field, query, defaults to NOTIFICATION_SETTINGS_REQUEST.
 */
package com.jalviza.arrow.data.api

data class NotificationSettingsRequest(
        val query: String = NOTIFICATION_SETTINGS_REQUEST
)
