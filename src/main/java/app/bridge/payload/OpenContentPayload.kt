/*
 * Payload for an OPEN message, with an optional url and embedded flag.
 */
package app.bridge.payload

data class OpenContentPayload(val url: String?,
                         val embedded: Boolean?) : MfaPayload {
    override val type: MessageType? get() = MessageType.OPEN
}
