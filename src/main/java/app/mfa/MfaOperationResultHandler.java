/*
 * Consumes the outcome of an MFA PIN operation from an RxJava stream and advances the PIN view
 * model's state. For action 0, success sets SUCCESS and sends a success MFA event to the main view
 * model, while failure sets ERROR, sends a failure event and logs. For any other action, success
 * sets OLD_PIN_SUCCESS, while failure stores the error data, sets OLD_PIN_ERROR and logs.
 */
package app.mfa;

import com.jalviza.arrow.data.api.mfa.MfaOperationResult;
import com.jalviza.arrow.util.CommonUtilsKt;

import androidx.lifecycle.MutableLiveData;
import io.reactivex.rxjava3.functions.Consumer;

import app.ui.flow.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MfaOperationResultHandler implements Consumer {
    public final int action;
    public final MfaPinViewModel viewModel;

    public MfaOperationResultHandler(MfaPinViewModel mfaPinViewModel, int action) {
        this.action = action;
        this.viewModel = mfaPinViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0: {
                MfaOperationResult mfaOperationResult = (MfaOperationResult) obj;
                Intrinsics.checkNotNullParameter(mfaOperationResult, "it");
                mfaOperationResult.getSuccess();
                J5.Logger.e();
                if (mfaOperationResult.getSuccess()) {
                    MfaPinViewModel mfaPinViewModel = this.viewModel;
                    mfaPinViewModel.stateLive.setValue(PinChangeState.SUCCESS);
                    MainViewModel mainViewModel = mfaPinViewModel.listener;
                    // listener is late-initialised. If no main view model was attached,
                    // UninitializedPropertyAccessException is thrown after stateLive has already
                    // been set.
                    if (mainViewModel != null) {
                        mainViewModel.sendMfaEvent("", true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    }
                }
                MfaPinViewModel failedViewModel = this.viewModel;
                failedViewModel.stateLive.setValue(PinChangeState.ERROR);
                MainViewModel failedListener = failedViewModel.listener;
                if (failedListener != null) {
                    failedListener.sendMfaEvent("", false);
                    // A new exception is only passed to the logger as a marker that the error
                    // screen was shown, and nothing is thrown.
                    CommonUtilsKt.logError("onMfaPinChangeInputDone", new Exception("ERROR SCREEN shown"));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            }
            default: {
                MfaOperationResult mfaOperationResult = (MfaOperationResult) obj;
                Intrinsics.checkNotNullParameter(mfaOperationResult, "it");
                mfaOperationResult.getSuccess();
                J5.Logger.e();
                if (mfaOperationResult.getSuccess()) {
                    this.viewModel.stateLive.setValue(PinChangeState.OLD_PIN_SUCCESS);
                    return;
                }
                MfaPinViewModel mfaPinViewModel = this.viewModel;
                // The error is set before the state, so an observer reacting to OLD_PIN_ERROR can
                // already read it. A result without a Throwable sets the error to null.
                MutableLiveData operationError = mfaPinViewModel.pinErrorLive;
                Throwable error = mfaOperationResult.getError();
                operationError.setValue(error != null ? mfaPinViewModel.toErrorData(error) : null);
                mfaPinViewModel.stateLive.setValue(PinChangeState.OLD_PIN_ERROR);
                CommonUtilsKt.logError("validateOldPin", new Exception("ERROR SCREEN shown"));
                return;
            }
        }
    }
}
