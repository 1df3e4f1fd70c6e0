package app.mfa;

/**
 * Holds the MFA state, starting at INITIAL.
 */
public final class MfaStateViewModel extends androidx.lifecycle.W_2 {
    public MfaState state = MfaState.INITIAL;
}
