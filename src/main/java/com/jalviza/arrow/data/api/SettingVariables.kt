/*
 * Wraps one UserSettings value under changes for use in SettingRequest.
 */
package com.jalviza.arrow.data.api

data class SettingVariables(val changes: UserSettings)
