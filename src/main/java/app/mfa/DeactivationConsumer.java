package app.mfa;

import io.reactivex.rxjava3.functions.Consumer;

import mfa.LoadingState;
import mfa.MfaDeactivationViewModel;

/** The device deactivated after the biometric prompt: its keys go, the listener is told (BiometricCallback). */
public final class DeactivationConsumer implements Consumer<Object> {
    public final MfaDeactivationViewModel viewModel;
    public final int kind;

    public DeactivationConsumer(MfaDeactivationViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object response) {
        // Keys are cleared before the listener is told, so the listener sees an unprovisioned
        // device.
        viewModel.getMfaRepository().reset();
        // The listener is optional; LOADED is set either way.
        if (viewModel.getListener() != null) {
            viewModel.getListener().onDeactivated();
        }
        viewModel.getState().setValue(LoadingState.LOADED);
    }
}
