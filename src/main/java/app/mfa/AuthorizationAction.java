package app.mfa;

import io.reactivex.rxjava3.functions.Action;

import mfa.LoadingState;
import mfa.MfaConfirmViewModel;

/** An MFA request sent after the biometric prompt is done (BiometricCallback kind 1). */
public final class AuthorizationAction implements Action {
    public final MfaConfirmViewModel viewModel;
    public final int kind;

    public AuthorizationAction(MfaConfirmViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Completion only sets LOADED, because the finished request passes on no value.
        viewModel.getState().setValue(LoadingState.LOADED);
    }
}
