package app.mfa;

/** The steps of PIN creation (used by PinFlowViewModel and PinCreationCallback): the new PIN, then the same again. */
public enum PinStep {
    /**
     * The confirmation is entered after the new PIN.
     */
    NEW_PIN, NEW_PIN_CONFIRM
}
