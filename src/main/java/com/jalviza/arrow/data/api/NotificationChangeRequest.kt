/*
 * Request body whose query defaults to REGISTER_NOTIFICATION_REQUEST; variables must be given.
 */
package com.jalviza.arrow.data.api

data class NotificationChangeRequest(
        val query: String = REGISTER_NOTIFICATION_REQUEST,
        val variables: NotificationVariable
)
