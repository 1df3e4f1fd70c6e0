/*
 * Holds height and width as nullable strings rather than numbers, typed SIZE.
 */
package app.bridge.payload

data class SizePayload(val height: String?, val width: String?) : MfaPayload {
    override val type get() = MessageType.SIZE
}
