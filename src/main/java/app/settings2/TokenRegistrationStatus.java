package app.settings2;

/** Outcome of registering the push token with the back end (NotificationSettingsManager). */
public enum TokenRegistrationStatus {
    SUCCESS,
    FAILURE,
    /**
     * CANCELED and USER_NOT_LOGGED_IN are outcomes apart from FAILURE.
     */
    CANCELED,
    USER_NOT_LOGGED_IN
}
