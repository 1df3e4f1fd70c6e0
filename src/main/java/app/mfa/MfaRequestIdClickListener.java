/*
 * Forwards a click to MfaRequestIdActivity.handleRequestId with the request id captured when the
 * listener was built. Both kinds make the same call, so kind only tells instances apart.
 */
package app.mfa;

import android.view.View;

import com.jalviza.arrow.ui.identification.MfaRequestIdActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MfaRequestIdClickListener implements View.OnClickListener {
    public final int kind;
    public final MfaRequestIdActivity activity;
    /**
     * Fixed at construction and passed on as given, null included. Later changes in the activity
     * do not reach it.
     */
    public final String requestId;

    public MfaRequestIdClickListener(MfaRequestIdActivity mfaRequestIdActivity, String str, int kind) {
        this.kind = kind;
        this.activity = mfaRequestIdActivity;
        this.requestId = str;
    }

    @Override
    public final void onClick(View view) {
        String str = this.requestId;
        MfaRequestIdActivity mfaRequestIdActivity = this.activity;
        switch (this.kind) {
            case 0:
                int defaultResult = MfaRequestIdActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(mfaRequestIdActivity, "this$0");
                mfaRequestIdActivity.handleRequestId(str);
                return;
            default:
                int defaultResult2 = MfaRequestIdActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(mfaRequestIdActivity, "this$0");
                mfaRequestIdActivity.handleRequestId(str);
                return;
        }
    }
}
