/*
 * Markers a SenderSetting may list in its flags, any number or none.
 */
package com.jalviza.arrow.data.api

enum class SenderSettingFlag {
	IS_SELECTED,
	IS_LOCKED,
	IS_SUGGESTED,
	IS_SPECIAL,
	UNKNOWN,
	;
}
