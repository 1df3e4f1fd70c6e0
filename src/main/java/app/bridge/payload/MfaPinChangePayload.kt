/*
 * MFA payload holding the current pin and new pin, typed MFA_PIN_CHANGE.
 */
package app.bridge.payload

data class MfaPinChangePayload(
  val pin: String,
  val newPin: String,
) : MfaPayload {
  override val type: NotificationType
    get() = NotificationType.MFA_PIN_CHANGE
}
