package app.bridge.payload

/** A bridge message as read from the message channel, with its raw payload. */
data class BridgeMessage(
    val type: MessageType,
    val payload: MessagePayload?,
    val sender: String? = null,
    val receiver: String? = null,
)
