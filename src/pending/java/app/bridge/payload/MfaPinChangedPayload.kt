package app.bridge.payload

data class MfaPinChangedPayload(
  val success: Boolean,
  val error: String,
) : MfaPayload {
  override val type: NotificationType
    get() = NotificationType.MFA_PIN_CHANGED
}
