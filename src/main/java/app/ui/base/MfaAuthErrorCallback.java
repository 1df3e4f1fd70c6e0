/*
 * Handles a failed pending-MFA check. It resets the status to IDLE, resumes the activity flow, and
 * then logs the error, so a failed check still lets the flow continue.
 */
package app.ui.base;

import app.mfa.IdentificationPhase;
import app.mfa.MfaSessionState;

import kotlin.jvm.internal.Intrinsics;

import com.jalviza.arrow.util.CommonUtilsKt;

import io.reactivex.rxjava3.functions.Consumer;

public final class MfaAuthErrorCallback implements Consumer {

    public final BaseActivity activity;

    public MfaAuthErrorCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        Intrinsics.checkNotNullParameter(error, "error");
        BaseActivity activity = this.activity;
        MfaSessionState mfaSessionState = activity.mfaSessionState;
        IdentificationPhase status = IdentificationPhase.IDLE;
        mfaSessionState.getClass();
        // The reset and resume happen before logging, so a throw inside logError cannot leave the
        // flow stuck.
        MfaSessionState.status = status;
        activity.continueFlow();
        CommonUtilsKt.logError("BaseActivity.checkPendingMfaAuthRequests", error);
    }
}
