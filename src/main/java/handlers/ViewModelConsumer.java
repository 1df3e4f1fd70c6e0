package handlers;

import io.reactivex.rxjava3.functions.Consumer;

import mfa.MfaConfirmViewModel;

/** An MFA request after the biometric prompt failed: its error text, then FAILED (BiometricCallback kind 1). */
public final class ViewModelConsumer implements Consumer<Throwable> {
    public final MfaConfirmViewModel viewModel;
    public final int kind;

    public ViewModelConsumer(MfaConfirmViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable e) {
        // Every error goes to the view model's fail, whatever its type.
        viewModel.fail(e);
    }
}
