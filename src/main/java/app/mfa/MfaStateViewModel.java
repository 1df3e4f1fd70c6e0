/*
 * Keeps one MFA screen state in a ViewModel, starting at INITIAL.
 */
package app.mfa;

public final class MfaStateViewModel extends androidx.lifecycle.ViewModel {
    public mfa.MfaScreenState state = mfa.MfaScreenState.INITIAL;
}
