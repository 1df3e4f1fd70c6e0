/*
 * Wraps one enabled flag, sent under the TOGGLE_APP_PROTECTION message type.
 */
package app.bridge.payload

data class ToggleAppProtectionPayload(val enabled: Boolean) : MfaPayload {
    override val type get() = MessageType.TOGGLE_APP_PROTECTION
}
