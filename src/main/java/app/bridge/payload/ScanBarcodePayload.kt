/*
 * Reports a success flag plus barcode text under the SCAN_BARCODE message type.
 */
package app.bridge.payload

data class ScanBarcodePayload(val success: Boolean, val barcode: String) : MfaPayload {
    override val type get() = MessageType.SCAN_BARCODE
}
