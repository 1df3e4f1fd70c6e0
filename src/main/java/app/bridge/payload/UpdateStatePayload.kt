/*
 * Carries a non-null URL string, always typed as an UPDATE_STATE message.
 */
package app.bridge.payload

data class UpdateStatePayload(val url: String) : MfaPayload { override val type get() = MessageType.UPDATE_STATE }
