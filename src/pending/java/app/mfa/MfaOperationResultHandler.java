package app.mfa;

import com.jalviza.arrow.data.api.mfa.MfaOperationResult;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.ui.flow.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for MFA operation results: action 0 handles a full PIN change, other values the old-PIN
 * check.
 */
public final class MfaOperationResultHandler implements Q8.f_2 {
    public final int action;
    public final MfaPinViewModel viewModel;

    public MfaOperationResultHandler(MfaPinViewModel mfaPinViewModel, int action) {
        this.action = action;
        this.viewModel = mfaPinViewModel;
    }

    @Override
    public final void a(Object obj) {
        switch (this.action) {
            case 0: {
                MfaOperationResult mfaOperationResult = (MfaOperationResult) obj;
                Intrinsics.checkNotNullParameter(mfaOperationResult, "it");
                J5.f_2 logger = qb.a_2.a;
                // The success value is read for the log call; the logger gets no arguments.
                mfaOperationResult.getSuccess();
                Object[] logArgs = new Object[0];
                logger.getClass();
                J5.f_2.e(logArgs);
                if (mfaOperationResult.getSuccess()) {
                    MfaPinViewModel mfaPinViewModel = this.viewModel;
                    // State is set before notifying the listener, so observers see SUCCESS as the
                    // change is reported.
                    mfaPinViewModel.state.j(PinValidationState.SUCCESS);
                    MainViewModel mainViewModel = mfaPinViewModel.listener;
                    if (mainViewModel != null) {
                        // An empty first argument is sent for both success and failure.
                        mainViewModel.onPinChangeResult("", true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    }
                }
                MfaPinViewModel failedViewModel = this.viewModel;
                // Failure sets ERROR, notifies the listener with false, then logs; a missing
                // listener throws before the log.
                failedViewModel.state.j(PinValidationState.ERROR);
                MainViewModel failedListener = failedViewModel.listener;
                if (failedListener != null) {
                    failedListener.onPinChangeResult("", false);
                    CommonUtilsKt.logError("onMfaPinChangeInputDone", new Exception("ERROR SCREEN shown"));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            }
            default: {
                MfaOperationResult mfaOperationResult = (MfaOperationResult) obj;
                Intrinsics.checkNotNullParameter(mfaOperationResult, "it");
                J5.f_2 logger = qb.a_2.a;
                mfaOperationResult.getSuccess();
                Object[] logArgs = new Object[0];
                logger.getClass();
                J5.f_2.e(logArgs);
                if (mfaOperationResult.getSuccess()) {
                    // A valid old PIN only advances the state; the listener is not told.
                    this.viewModel.state.j(PinValidationState.OLD_PIN_SUCCESS);
                    return;
                }
                MfaPinViewModel mfaPinViewModel = this.viewModel;
                androidx.lifecycle.B_2 operationError = mfaPinViewModel.operationError;
                Throwable error = mfaOperationResult.getError();
                // Error data is posted before the state so observers of OLD_PIN_ERROR can read it;
                // a result without an error posts null.
                operationError.j(error != null ? mfaPinViewModel.toErrorData(error) : null);
                mfaPinViewModel.state.j(PinValidationState.OLD_PIN_ERROR);
                CommonUtilsKt.logError("validateOldPin", new Exception("ERROR SCREEN shown"));
                return;
            }
        }
    }
}
