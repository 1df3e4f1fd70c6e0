package app.core;

import android.content.Context;
import android.content.Intent;

import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.util.HybridAppNotification;

/**
 * Intents that open the main frame anew (as HybridOnboardingActivity's callers use them): the task is
 * cleared so the frame reloads for the user who just logged in.
 */
public final class MainWebIntents {
    public static Intent createMainIntent(Context context) {
        // CLEAR_TASK only takes effect together with NEW_TASK; with both, every activity of the
        // old task is dropped.
        return new Intent(context, MainWebActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** The main frame opened on a notification (under the same extra the onboarding got it). */
    public static Intent createNotificationIntent(Context context, HybridAppNotification notification) {
        return createMainIntent(context).putExtra("EXTRA_NOTIFICATION", notification);
    }
}
