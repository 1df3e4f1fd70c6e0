package app.bridge.payload

/** Kinds of message the web bundle and the app exchange over the bridge; unknown ones are UNDEFINED. */
enum class MessageType {
    /**
     * A constant's name is what PayloadSerializer writes as "type", so renaming one changes the
     * message the page receives.
     */
    MFA_BIO_CHANGE, MFA_BIO_CHANGED, MFA_PIN_CHANGE, MFA_PROVISION,
    ALLOW_APP_NOTIFICATIONS,
    APP_DEEP_LINK,
    APP_PROTECTION_STATUS,
    APP_VERSION,
    CLIPBOARD_TRACKING_CODE,
    LANGUAGE_CHANGED,
    MFA_DEVICE_DEACTIVATE,
    MFA_PIN_CHANGED,
    MFA_STATUS,
    NOTIFICATION,
    OPEN,
    OPEN_BROWSER,
    OPEN_INVOICE,
    OPEN_LETTER,
    OPEN_SHIPMENT,
    PAY_INVOICE,
    SCAN_BARCODE,
    SHOW_TOOLBAR,
    SIZE,
    SSO_ERROR,
    TOGGLE_APP_PROTECTION,
    TRACKING_ENABLED,
    UPDATE_STATE,
    /**
     * UNDEFINED stands for any type name the app does not know.
     */
    UNDEFINED,
}

/** The MFA payloads name the message types NotificationType. */
typealias NotificationType = MessageType
