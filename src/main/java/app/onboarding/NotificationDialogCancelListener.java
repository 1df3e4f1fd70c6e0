package app.onboarding;

import android.content.DialogInterface;

import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity;

/**
 * Cancel listener for the notification settings dialog. Its body has no effect, so cancelling only
 * leads on to the dismiss listener.
 */
public final class NotificationDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = NewUserOnboardingActivity.DEFAULT_ZERO;
    }
}
