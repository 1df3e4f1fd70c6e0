/*
 * Carries a tracking flag and a nullable advertising identifier, typed TRACKING_ENABLED.
 */
package app.bridge.payload

data class TrackingEnabledPayload(val enabled: Boolean, val advertisingIdentifier: String?) : MfaPayload {
    override val type get() = MessageType.TRACKING_ENABLED
}
