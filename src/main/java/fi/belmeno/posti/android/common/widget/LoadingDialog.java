package fi.belmeno.posti.android.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message that the user cannot dismiss; the screen dismisses it when done. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog show(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        // Back cannot dismiss it, so the caller must keep the returned dialog and dismiss it
        // itself.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
