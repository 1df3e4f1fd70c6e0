/*
 * A click handler whose case number fixes how owner and payload are read. Cases 0 and 1 treat
 * owner as the add-biometrics activity and payload as a String, and save that string as a
 * biometric choice with true or false. Any other case runs the payload as a click listener and
 * then calls a(1) on the owner.
 */
package app.mfa;

import android.view.View;

import com.jalviza.arrow.ui.identification.MfaAddBiometricsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IdentificationClickListener implements View.OnClickListener {
    public final int caseId;
    /**
     * Its type depends on caseId: an MfaAddBiometricsActivity for cases 0 and 1, a b4.i_2
     * otherwise.
     */
    public final Object owner;
    /**
     * A non-null String for cases 0 and 1, a View.OnClickListener otherwise.
     */
    public final Object payload;

    public IdentificationClickListener(int caseId, Object owner, Object payload) {
        this.caseId = caseId;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object payloadObject = payload;
        Object ownerObject = owner;
        switch (caseId) {
            case 0:
                MfaHelper companion = MfaAddBiometricsActivity.Companion;
                MfaAddBiometricsActivity activity = (MfaAddBiometricsActivity) ownerObject;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MfaAddBiometricsViewModel viewModel = activity.getViewModel();
                String str = (String) payloadObject;
                // A null payload throws here, so nothing is saved.
                Intrinsics.checkNotNull(str);
                viewModel.saveBiometricChoice(str, true);
                break;
            case 1:
                MfaHelper companion2 = MfaAddBiometricsActivity.Companion;
                MfaAddBiometricsActivity activity2 = (MfaAddBiometricsActivity) ownerObject;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                MfaAddBiometricsViewModel viewModel2 = activity2.getViewModel();
                String str2 = (String) payloadObject;
                Intrinsics.checkNotNull(str2);
                viewModel2.saveBiometricChoice(str2, false);
                break;
            default:

                b4.i_2 snackbar = (b4.i_2) ownerObject;
                // getClass throws on a null owner, before the wrapped listener runs.
                snackbar.getClass();

                ((View.OnClickListener) payloadObject).onClick(view);

                // Runs only after the wrapped listener returns normally.
                snackbar.a(1);
                break;
        }
    }
}
