package app.mfa;

import io.reactivex.rxjava3.functions.Consumer;

import mfa.MfaDeactivationViewModel;

/** The deactivation after the biometric prompt failed: its error text, then FAILED (BiometricCallback). */
public final class DeactivationHandler implements Consumer<Throwable> {
    public final MfaDeactivationViewModel viewModel;
    public final int kind;

    public DeactivationHandler(MfaDeactivationViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable e) {
        // All error handling is left to the view model's fail.
        viewModel.fail(e);
    }
}
