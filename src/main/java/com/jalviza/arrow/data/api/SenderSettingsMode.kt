/*
 * The three sender settings modes; SET_SENDER_SETTINGS_ALL sets ALL_SENDERS.
 */
package com.jalviza.arrow.data.api

enum class SenderSettingsMode {
	UNCHOSEN,
	ALL_SENDERS,
	SELECTED_SENDERS,
	;
}
