/*
 * MFA payload reporting provisioning, device id and biometric state, typed MessageType.MFA_STATUS;
 * deviceId and biometricError may be null.
 */
package app.bridge.payload

data class MfaStatusPayload(
  val provisioned: Boolean,
  val deviceId: String?,
  val canUseBiometric: Boolean,
  val biometricError: String?,
  val biometricEnabled: Boolean,
) : MfaPayload {
  override val type: MessageType
    get() = MessageType.MFA_STATUS
}
