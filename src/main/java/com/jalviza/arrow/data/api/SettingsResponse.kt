/*
 * Response subtype carrying the UserSettings returned under saveSettings.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class SettingsResponse(val saveSettings: UserSettings) : BaseResponse()
