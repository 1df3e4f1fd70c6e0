/*
 * Result of a notification change, either OK or ERROR.
 */
package com.jalviza.arrow.data.api

data class NotificationChange(val status: Status) {
    enum class Status {
        OK, ERROR
    }
}
