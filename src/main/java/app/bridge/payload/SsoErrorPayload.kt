/*
 * Describes an SSO failure with a network flag, nullable code and error, typed SSO_ERROR.
 */
package app.bridge.payload

data class SsoErrorPayload(val networkError: Boolean, val code: String?, val error: String?) : MfaPayload {
    override val type get() = MessageType.SSO_ERROR
}
