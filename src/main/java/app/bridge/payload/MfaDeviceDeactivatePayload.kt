/*
 * MFA payload carrying one URL, typed MessageType.MFA_DEVICE_DEACTIVATE.
 */
package app.bridge.payload

data class MfaDeviceDeactivatePayload(
  val url: String,
) : MfaPayload {
  override val type: MessageType
    get() = MessageType.MFA_DEVICE_DEACTIVATE
}
