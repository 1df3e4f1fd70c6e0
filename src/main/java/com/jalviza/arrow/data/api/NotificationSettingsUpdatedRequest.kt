/*
 * Request body whose query defaults to UPDATE_NOTIFICATION_SETTINGS_REQUEST, paired with its
 * NotificationSettingsVariables.
 */
package com.jalviza.arrow.data.api

data class NotificationSettingsUpdatedRequest(
    val query: String = UPDATE_NOTIFICATION_SETTINGS_REQUEST,
    val variables: NotificationSettingsVariables
)
