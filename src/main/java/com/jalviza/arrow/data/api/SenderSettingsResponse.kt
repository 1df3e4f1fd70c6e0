/*
 * Response carrying the current sender mode together with the list of per-sender settings.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class SenderSettingsResponse(
	val senderSettingsMode: SenderSettingsMode,
	val senders: List<SenderSetting>
): BaseResponse()
