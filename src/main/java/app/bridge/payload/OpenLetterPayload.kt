/*
 * Payload for an OPEN_LETTER message, identified by a non-null id.
 */
package app.bridge.payload

data class OpenLetterPayload(val id: String) : MfaPayload {
    override val type: MessageType? get() = MessageType.OPEN_LETTER
}
