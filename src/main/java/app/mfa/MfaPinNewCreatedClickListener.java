/*
 * Handles clicks on the PIN-created confirmation screen. Either kind stores the saved-PIN title
 * and an icon in BaseActivity's static next-title and next-icon fields, resets the shared static
 * MfaSessionState status to IDLE, and finishes the activity. Both switch branches run the same
 * steps, so kind does not change the outcome.
 */
package app.mfa;

import android.view.View;

import app.ui.base.BaseActivity;
import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.identification.MfaPinNewCreatedActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MfaPinNewCreatedClickListener implements View.OnClickListener {
    public final int kind;
    public final MfaPinNewCreatedActivity activity;

    public MfaPinNewCreatedClickListener(MfaPinNewCreatedActivity mfaPinNewCreatedActivity, int kind) {
        this.kind = kind;
        this.activity = mfaPinNewCreatedActivity;
    }

    @Override
    public final void onClick(View view) {
        MfaPinNewCreatedActivity mfaPinNewCreatedActivity = this.activity;
        switch (this.kind) {
            case 0:
                int defaultResult = MfaPinNewCreatedActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(mfaPinNewCreatedActivity, "this$0");
                // The title is read through the activity's view model and kept in a static field
                // of BaseActivity, so it outlives this activity for whichever screen reads
                // nextTitle next.
                BaseActivity.nextTitle = ((MfaBaseViewModel) mfaPinNewCreatedActivity.viewModel.getValue()).getString(R.string.mfa_pin_saved);
                BaseActivity.nextIcon = 2131230936;
                IdentificationPhase idle = IdentificationPhase.IDLE;
                mfaPinNewCreatedActivity.phaseStore.getClass();
                // The status is written straight to the static field. The phaseStore.getClass()
                // call above only throws if the store is null.
                MfaSessionState.status = idle;
                mfaPinNewCreatedActivity.finish();
                return;
            default:
                int defaultResult2 = MfaPinNewCreatedActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(mfaPinNewCreatedActivity, "this$0");
                BaseActivity.nextTitle = ((MfaBaseViewModel) mfaPinNewCreatedActivity.viewModel.getValue()).getString(R.string.mfa_pin_saved);
                BaseActivity.nextIcon = 2131230936;
                IdentificationPhase idle2 = IdentificationPhase.IDLE;
                mfaPinNewCreatedActivity.phaseStore.getClass();
                MfaSessionState.status = idle2;
                mfaPinNewCreatedActivity.finish();
                return;
        }
    }
}
