/*
 * Holds the senderSettingsMode field selected inside the setSenderSettingsMode result.
 */
package com.jalviza.arrow.data.api

data class SenderSettingsModeResponseValue(
	val senderSettingsMode: SenderSettingsMode
)
