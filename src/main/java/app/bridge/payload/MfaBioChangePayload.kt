/*
 * MFA payload holding one enable flag, typed NotificationType.MFA_BIO_CHANGE.
 */
package app.bridge.payload

data class MfaBioChangePayload(
  val enable: Boolean,
) : MfaPayload {
  override val type: NotificationType
    get() = NotificationType.MFA_BIO_CHANGE
}
