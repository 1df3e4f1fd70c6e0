/*
 * Carries a non-null language string; its type getter always returns LANGUAGE_CHANGED.
 */
package app.bridge.payload

data class LanguageChangedPayload(
    val lang: String
) : MfaPayload {
    override val type get() = MessageType.LANGUAGE_CHANGED
}
