/*
 * Carries a version string and a token, typed APP_VERSION; callers may omit the token.
 */
package app.bridge.payload

data class AppVersionPayload(val version: String, val firebaseToken: String = "") : MfaPayload {
    override val type get() = MessageType.APP_VERSION
}
