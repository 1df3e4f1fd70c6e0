/*
 * Carries a nullable URL as a payload whose type getter always returns APP_DEEP_LINK.
 */
package app.bridge.payload

data class AppDeepLinkPayload(val url: String?) : MfaPayload { override val type get() = MessageType.APP_DEEP_LINK }
