/*
 * Holds the SettingsPage.Checkbox list that the update request sends as newValues.
 */
package com.jalviza.arrow.data.api

data class NotificationSettingsVariables(
    val newValues: List<SettingsPage.Checkbox>
)
