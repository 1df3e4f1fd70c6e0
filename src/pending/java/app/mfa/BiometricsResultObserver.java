/*
 * Observes a Boolean for the add-biometrics screen and acts only when it turns true. Case 0 treats
 * true as success: it opens the provisioning done screen, passing whether biometrics were enabled,
 * and then finishes. Any other case treats true as failure: it opens a generic error screen built
 * from two string resources, then finishes. A false value does nothing in either case.
 */
package app.mfa;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.jalviza.arrow.ui.identification.MfaAddBiometricsActivity;
import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningDoneActivity;
import com.jalviza.arrow.ui.identification.MfaGenericErrorActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.error.GenericErrorIntents;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricsResultObserver implements Observer {
    /**
     * Fixed at construction; 0 selects the success path and any other value selects the error
     * path.
     */
    public final int caseId;
    public final MfaAddBiometricsActivity activity;

    public BiometricsResultObserver(MfaAddBiometricsActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MfaAddBiometricsActivity activity = this.activity;
        int caseId = this.caseId;

        // Unboxing means a null value throws a NullPointerException before any branch runs.
        boolean boolValue = ((Boolean) obj).booleanValue();
        switch (caseId) {
            case 0:
                MfaHelper companion = MfaAddBiometricsActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (boolValue) {
                    // The view model's biometricEnabled value is read at this moment and passed on
                    // as the "Biometric" extra.
                    boolean biometricEnabled = activity.getViewModel().biometricEnabled;
                    Intent intent = new Intent(activity, MfaDeviceProvisioningDoneActivity.class);
                    intent.putExtra("Biometric", biometricEnabled);
                    CommonUtilsKt.startIntent(activity, intent);
                    // Finishing after starting the next screen takes the add-biometrics screen off
                    // the back stack.
                    activity.finish();
                }
                return;
            default:
                MfaHelper companion2 = MfaAddBiometricsActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (boolValue) {
                    int defaultResult = MfaGenericErrorActivity.DEFAULT_RESULT;
                    String string = activity.getString(2131952211);
                    // Both strings are checked non-null before the error intent is built from
                    // them.
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String details = activity.getString(2131952130);
                    Intrinsics.checkNotNullExpressionValue(details, "getString(...)");
                    activity.startActivity(GenericErrorIntents.createIntent(activity, string, details, false, 24));
                    // As on success, the current screen is finished once the error screen has
                    // started.
                    activity.finish();
                }
                return;
        }
    }
}
