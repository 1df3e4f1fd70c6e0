package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse
import H6.b_2

/**
 * The JSON field "receiveNotifications_v2" is mapped onto receiveNotifications by the annotation.
 */
data class NotificationChangeResponse(@b_2("receiveNotifications_v2") val receiveNotifications: NotificationChange) : BaseResponse()
