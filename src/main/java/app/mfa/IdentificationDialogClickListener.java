/*
 * Handles a button press in a dialog shown over IdentificationActivity. Action 0 closes the
 * activity with result code 2222, and any other action asks for device credentials again. In both
 * cases the dialog is dismissed after the activity call.
 */
package app.mfa;

import android.content.DialogInterface;

import com.jalviza.arrow.ui.identification.IdentificationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IdentificationDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final IdentificationActivity activity;

    public IdentificationDialogClickListener(IdentificationActivity identificationActivity, int action) {
        this.action = action;
        this.activity = identificationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultResult = 0;
        IdentificationActivity identificationActivity = this.activity;
        switch (this.action) {
            case 0:
                defaultResult = IdentificationActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(identificationActivity, "this$0");
                // setResult is called before finish so that the launching activity receives 2222
                // when this one closes.
                identificationActivity.setResult(2222);
                identificationActivity.finish();
                dialogInterface.dismiss();
                return;
            default:
                defaultResult = IdentificationActivity.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(identificationActivity, "this$0");
                identificationActivity.requestDeviceCredentials();
                dialogInterface.dismiss();
                return;
        }
    }
}
