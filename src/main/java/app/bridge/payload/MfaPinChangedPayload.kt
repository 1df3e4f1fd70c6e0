/*
 * MFA payload reporting success with an error string, typed MessageType.MFA_PIN_CHANGED.
 */
package app.bridge.payload

data class MfaPinChangedPayload(
  val success: Boolean,
  val error: String,
) : MfaPayload {
  override val type: MessageType
    get() = MessageType.MFA_PIN_CHANGED
}
