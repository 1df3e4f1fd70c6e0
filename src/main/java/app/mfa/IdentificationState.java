package app.mfa;

/** Whether the user is identified in this session (MfaSessionState.identificationState). */
public enum IdentificationState {
    /**
     * The user is not yet identified in this session.
     */
    UNIDENTIFIED,
    IDENTIFIED
}
