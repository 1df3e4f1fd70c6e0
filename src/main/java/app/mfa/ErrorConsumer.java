/*
 * Handles errors from the PIN change flow on an MfaPinViewModel: kind 0 handles a failed PIN
 * change, and any other kind handles a failed old-PIN check.
 */
package app.mfa;

import com.jalviza.arrow.util.CommonUtilsKt;

import io.reactivex.rxjava3.functions.Consumer;

import app.ui.flow.MainViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both branches cast the argument to Throwable and log it, so any other object throws
 * ClassCastException.
 */
public final class ErrorConsumer implements Consumer {
    public final int kind;
    public final MfaPinViewModel viewModel;

    public ErrorConsumer(MfaPinViewModel mfaPinViewModel, int i) {
        this.kind = i;
        this.viewModel = mfaPinViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        MfaPinViewModel mfaPinViewModel = this.viewModel;
        switch (i) {
            case 0: {
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th, "it");
                J5.Logger.w(th);
                // The message goes to the main view model along with false, and a null message is
                // sent as an empty string. An unset listener throws
                // UninitializedPropertyAccessException.
                mfaPinViewModel.stateLive.setValue(PinChangeState.ERROR);
                MainViewModel mainViewModel = mfaPinViewModel.listener;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                String message = th.getMessage();
                mainViewModel.sendMfaEvent(message == null ? "" : message, false);
                CommonUtilsKt.logError("ERROR SCREEN shown after onMfaPinChangeInputDone", th);
                return;
            }
            default: {
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(th2, "error");
                J5.Logger.w(th2);
                // The error data is set before the state, so it is already current when
                // OLD_PIN_ERROR is published.
                mfaPinViewModel.pinErrorLive.setValue(mfaPinViewModel.toErrorData(th2));
                mfaPinViewModel.stateLive.setValue(PinChangeState.OLD_PIN_ERROR);
                CommonUtilsKt.logError("ERROR SCREEN shown after validateOldPin", th2);
                return;
            }
        }
    }
}
