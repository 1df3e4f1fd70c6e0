/*
 * MFA payload reporting the enabled state with an error string, typed MFA_BIO_CHANGED.
 */
package app.bridge.payload

data class MfaBioChangedPayload(
  val enabled: Boolean,
  val error: String,
) : MfaPayload {
  override val type: NotificationType
    get() = NotificationType.MFA_BIO_CHANGED
}
