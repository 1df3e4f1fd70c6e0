/*
 * Wraps a payload with its own type field, kept apart from payload.type; sender and receiver
 * default to null.
 */
package app.bridge.payload

data class TypedClassMessage(
    val type: MessageType,
    val payload: MfaPayload,
    val sender: String? = null,
    val receiver: String? = null
)
