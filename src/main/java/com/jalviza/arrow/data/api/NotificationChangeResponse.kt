/*
 * Response that maps the JSON field receiveNotifications_v2 onto receiveNotifications through
 * Gson's SerializedName.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse
import com.google.gson.annotations.SerializedName

data class NotificationChangeResponse(@SerializedName("receiveNotifications_v2") val receiveNotifications: NotificationChange) : BaseResponse()
