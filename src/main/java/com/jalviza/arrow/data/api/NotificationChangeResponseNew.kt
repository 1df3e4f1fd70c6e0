/*
 * Response carrying the success flag for storing a Firebase Cloud Messaging token.
 */
package com.jalviza.arrow.data.api

import com.jalviza.arrow.data.api.responses.BaseResponse

data class NotificationChangeResponseNew(val storeFirebaseCloudMessagingToken: NotificationChangeSuccess) : BaseResponse()
