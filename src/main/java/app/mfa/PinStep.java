package app.mfa;

/** The steps of PIN creation (gap, from PinFlowViewModel and PinCreationCallback): the new PIN, then the same again. */
public enum PinStep {
    NEW_PIN, NEW_PIN_CONFIRM
}
