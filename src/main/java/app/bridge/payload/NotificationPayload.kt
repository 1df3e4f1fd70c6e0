/*
 * Payload for a NOTIFICATION message, carrying an optional data string.
 */
package app.bridge.payload

data class NotificationPayload(val data: String?) : MfaPayload {
    override val type: MessageType? get() = MessageType.NOTIFICATION
}
