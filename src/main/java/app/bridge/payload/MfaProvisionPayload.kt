/*
 * MFA payload holding a pin and biometric flag, typed MFA_PROVISION.
 */
package app.bridge.payload

data class MfaProvisionPayload(
  val pin: String,
  val biometric: Boolean,
) : MfaPayload {
  override val type: NotificationType
    get() = NotificationType.MFA_PROVISION
}
