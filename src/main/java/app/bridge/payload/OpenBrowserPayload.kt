/*
 * Payload for an OPEN_BROWSER message, carrying an optional target url.
 */
package app.bridge.payload

data class OpenBrowserPayload(val url: String?) : MfaPayload {
    override val type: MessageType? get() = MessageType.OPEN_BROWSER
}
