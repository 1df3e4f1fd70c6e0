package app.mfa;

/** Phase of the identification flow held in MfaSessionState.status; it starts IDLE. */
public enum IdentificationPhase {
    /**
     * This is the only phase, and the status starts here.
     */
    IDLE
}
