/*
 * Dialog cancel listener that does nothing when the dialog is cancelled.
 */
package app.onboarding;

import android.content.DialogInterface;

public final class NotificationDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
