/*
 * Wraps the SettingsPage held in the notificationSettings property, and extends BaseResponse.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class NotificationSettingsResponse(
    val notificationSettings: SettingsPage
): BaseResponse()
