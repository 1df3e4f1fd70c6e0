/*
 * Request body whose query defaults to SAVE_SETTINGS_REQUEST and whose variables carry the
 * settings changes.
 */
package com.jalviza.arrow.data.api

data class SettingRequest(
    val query: String = SAVE_SETTINGS_REQUEST,
    val variables: SettingVariables
)
