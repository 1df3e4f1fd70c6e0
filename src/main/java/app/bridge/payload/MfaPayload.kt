package app.bridge.payload

/** Payload of a typed bridge message; each kind names its message type. */
interface MfaPayload {
    /**
     * May be null; the message then carries no type name.
     */
    val type: MessageType?
}
