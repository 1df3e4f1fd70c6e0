/*
 * Wraps the SettingsPage held in the updateNotificationSettings property, and also extends
 * BaseResponse.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class NotificationSettingsUpdateResponse(
    val updateNotificationSettings: SettingsPage
): BaseResponse()
