/*
 * Wraps a single enabled flag, reported under the APP_PROTECTION_STATUS message type.
 */
package app.bridge.payload

data class AppProtectionStatusPayload(val enabled: Boolean) : MfaPayload {
    override val type get() = MessageType.APP_PROTECTION_STATUS
}
