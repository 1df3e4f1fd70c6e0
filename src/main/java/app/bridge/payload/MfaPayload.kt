package app.bridge.payload

/** A typed bridge payload: each payload class names the message type it travels under. */
interface MfaPayload {
    val type: MessageType?
}
