/*
 * One sender's id, its names per language, and its flags.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.model.LanguageString

data class SenderSetting(
	val flags: List<SenderSettingFlag>,
	val name: List<LanguageString>,
	val senderId: String,
)
