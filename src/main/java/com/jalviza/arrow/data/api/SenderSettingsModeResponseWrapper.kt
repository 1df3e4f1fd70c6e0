/*
 * Reply to SET_SENDER_SETTINGS_ALL, whose field name matches the mutation's response key.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class SenderSettingsModeResponseWrapper(
	val setSenderSettingsMode: SenderSettingsModeResponseValue
) : BaseResponse()
