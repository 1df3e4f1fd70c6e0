/*
 * Handles taps on the generic MFA error screen. The action 0 branch and every other action do the
 * same thing: they set the static identification status in MfaSessionState back to IDLE, then
 * close the activity.
 */
package app.mfa;

import android.view.View;

import com.jalviza.arrow.ui.identification.MfaGenericErrorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MfaGenericErrorClickListener implements View.OnClickListener {
    public final int action;
    public final MfaGenericErrorActivity activity;

    public MfaGenericErrorClickListener(MfaGenericErrorActivity mfaGenericErrorActivity, int action) {
        this.action = action;
        this.activity = mfaGenericErrorActivity;
    }

    @Override
    public final void onClick(View view) {
        int defaultResult = 0;
        MfaGenericErrorActivity mfaGenericErrorActivity = this.activity;
        switch (this.action) {
            case 0: {
                defaultResult = MfaGenericErrorActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(mfaGenericErrorActivity, "this$0");
                IdentificationPhase identificationPhase = IdentificationPhase.IDLE;
                // getClass() only makes a null activity session object fail with
                // NullPointerException. Because status is static, the IDLE reset is seen through
                // every MfaSessionState instance.
                mfaGenericErrorActivity.mfaSessionState.getClass();
                MfaSessionState.status = identificationPhase;
                mfaGenericErrorActivity.finish();
                return;
            }
            default: {
                defaultResult = MfaGenericErrorActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(mfaGenericErrorActivity, "this$0");
                IdentificationPhase identificationPhase = IdentificationPhase.IDLE;
                mfaGenericErrorActivity.mfaSessionState.getClass();
                MfaSessionState.status = identificationPhase;
                mfaGenericErrorActivity.finish();
                return;
            }
        }
    }
}
