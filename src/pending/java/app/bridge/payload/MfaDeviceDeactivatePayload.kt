package app.bridge.payload

data class MfaDeviceDeactivatePayload(
  val url: String,
) : MfaPayload {
  override val type: NotificationType
    get() = NotificationType.MFA_DEVICE_DEACTIVATE
}
