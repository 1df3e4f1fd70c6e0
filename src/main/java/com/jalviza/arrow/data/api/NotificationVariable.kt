/*
 * Holds a single token string as a variables object, with nothing else.
 */
package com.jalviza.arrow.data.api

data class NotificationVariable(
    val token: String
)
