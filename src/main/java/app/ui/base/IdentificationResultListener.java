/*
 * Routes activity results back into a BaseActivity, with the kind chosen at construction selecting
 * one of three handlers. Kind 0 marks the MFA session as identified on RESULT_OK and stamps the
 * time. Kind 1 resumes the flow. Any other kind either reports a yes or no decision or resumes.
 */
package app.ui.base;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import app.mfa.IdentificationState;
import app.mfa.MfaSessionState;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class IdentificationResultListener implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final BaseActivity owner;

    public IdentificationResultListener(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.kind) {
            case 0:
                BaseActivity activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int resultCode = result.getResultCode();
                if (resultCode != Activity.RESULT_OK) {
                    // Result codes other than OK and 2222, such as RESULT_CANCELED, are ignored in
                    // this branch, so no callback runs at all.
                    if (resultCode == 2222) {
                        activity.onCustomIdentificationResult();
                    }
                } else {
                    // State is set before onIdentified so the callback already sees IDENTIFIED.
                    // identifiedAt is static, so it is shared across instances, and it is read
                    // from the session's injected clock function.
                    activity.mfaSessionState.identificationState = IdentificationState.IDENTIFIED;
                    MfaSessionState.identifiedAt = (Long) activity.mfaSessionState.elapsedRealtimeSource.invoke();
                    activity.onIdentified();
                }
                break;
            
            case 1:
                activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Both outcomes resume the flow, so the result code does not change behavior for
                // this kind.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.continueFlow();
                } else {
                    activity.continueFlow();
                }
                break;
            
            default:
                activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                resultCode = result.getResultCode();
                if (resultCode != Activity.RESULT_OK) {
                    // Code 2 is read as a negative decision. Any other non-OK code, for example
                    // RESULT_CANCELED (0), just resumes without a decision.
                    if (resultCode == 2) {
                        activity.handleDecisionResult(false);
                    } else {
                        activity.continueFlow();
                    }
                } else {
                    activity.handleDecisionResult(true);
                }
                break;
            
        }
    }
}
