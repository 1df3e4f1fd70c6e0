/*
 * Carries a toolbar title string, always typed as a SHOW_TOOLBAR message.
 */
package app.bridge.payload

data class ShowToolbarPayload(val title: String) : MfaPayload {
    override val type get() = MessageType.SHOW_TOOLBAR
}
