package app.mfa;

import com.jalviza.arrow.util.CommonUtilsKt;

import io.reactivex.rxjava3.functions.Consumer;

import app.ui.flow.MainViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error consumer for the PIN change view model; kind 0 handles PIN change input failure, any other
 * kind handles old-PIN validation failure.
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
                Object[] args = new Object[1];
                Throwable th = (Throwable) obj;
                args[0] = th;
                Intrinsics.checkNotNullParameter(th, "it");
                qb.LogHolder.logger.getClass();
                J5.Logger.w(args);
                mfaPinViewModel.stateLive.setValue(PinChangeState.ERROR);
                MainViewModel mainViewModel = mfaPinViewModel.listener;
                // listener must be set before errors arrive; otherwise the uninitialized property
                // error is thrown after state is already ERROR.
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                String message = th.getMessage();
                // A throwable without a message sends an empty string.
                mainViewModel.sendMfaEvent(message == null ? "" : message, false);
                CommonUtilsKt.logError("ERROR SCREEN shown after onMfaPinChangeInputDone", th);
                return;
            }
            default: {
                Object[] args = new Object[1];
                Throwable th2 = (Throwable) obj;
                args[0] = th2;
                Intrinsics.checkNotNullParameter(th2, "error");
                qb.LogHolder.logger.getClass();
                J5.Logger.w(args);
                mfaPinViewModel.pinErrorLive.setValue(mfaPinViewModel.toErrorData(th2));
                mfaPinViewModel.stateLive.setValue(PinChangeState.OLD_PIN_ERROR);
                CommonUtilsKt.logError("ERROR SCREEN shown after validateOldPin", th2);
                return;
            }
        }
    }
}
