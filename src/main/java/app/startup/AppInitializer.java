package app.startup;

import android.content.Context;

/**
 * Puts the push-token update retries back to their start on logout: FcmTokenRefreshReceiver counts
 * failed updates in AppPrefs "fcmUpdateFailCount", starting from ArrowFirebaseMessagingService.INITIAL_VALUE (0).
 */
public final class AppInitializer {
    public static void init(Context context) {
        // apply() writes to disk in the background. Reads of AppPrefs in this process see 0 at
        // once.
        context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putInt("fcmUpdateFailCount", 0).apply();
    }
}
