/*
 * Holds a single code string, sent under the CLIPBOARD_TRACKING_CODE message type.
 */
package app.bridge.payload

data class ClipboardTrackingPayload(val code: String) : MfaPayload {
    override val type get() = MessageType.CLIPBOARD_TRACKING_CODE
}
