/*
 * Payload for an OPEN_SHIPMENT message, identified by a non-null id.
 */
package app.bridge.payload

data class OpenShipmentPayload(val id: String) : MfaPayload {
    override val type: MessageType? get() = MessageType.OPEN_SHIPMENT
}
