/*
 * A dialog button handler whose action is fixed by a case number given at construction. Cases 0 to
 * 3, and any number outside 0 to 8, dismiss the dialog, while cases 4 to 8 cancel it. Cancelling,
 * unlike dismissing, also notifies any cancel listener set on the dialog.
 */
package app.mfa;

import android.content.DialogInterface;

import com.jalviza.arrow.ui.identification.MfaAddBiometricsActivity;
import com.jalviza.arrow.ui.identification.MfaPinCreationActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Chosen by the creator and never changed, so one instance always takes the same branch in
     * onClick.
     */
    public final int caseId;

    public DialogDismissListener(int caseId) {
        this.caseId = caseId;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // The clicked button index i is ignored; only caseId decides between dismiss and cancel.
        switch (caseId) {
            case 0:
                MfaAddBiometricsActivity.Companion companion = MfaAddBiometricsActivity.Companion;
                dialog.dismiss();
                break;
            case 1:
                MfaPinCreationActivity.Companion companion2 = MfaPinCreationActivity.Companion;
                dialog.dismiss();
                break;
            case 2:
                boolean z = MainWebActivity.isRunning;
                dialog.dismiss();
                break;
            case 3:
                boolean z2 = MainWebActivity.isRunning;
                dialog.dismiss();
                break;
            // Cases 4 to 8 all behave alike: cancel, so a cancel listener runs before the dialog
            // closes.
            case 4:
                dialog.cancel();
                break;
            case 5:
                dialog.cancel();
                break;
            case 6:
                dialog.cancel();
                break;
            case 7:
                dialog.cancel();
                break;
            case 8:
                dialog.cancel();
                break;
            // Any caseId outside 0 to 8 falls back to a plain dismiss.
            default:
                dialog.dismiss();
                break;
        }
    }
}
