/*
 * Payload for an OPEN_INVOICE message, identified by a non-null id.
 */
package app.bridge.payload

data class OpenInvoicePayload(val id: String) : MfaPayload {
    override val type: MessageType? get() = MessageType.OPEN_INVOICE
}
