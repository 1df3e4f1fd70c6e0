package app.mfa;

/** The steps of the PIN change (used by MfaPinViewModel and the PIN change handlers): the old PIN, the new PIN, the new PIN again. */
public enum PinType {
    /**
     * The constants are listed in entry order.
     */
    OLD_PIN, NEW_PIN, NEW_PIN_CONFIRM
}
