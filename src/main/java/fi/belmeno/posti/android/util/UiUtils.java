/*
 * Looks up the string for a resource id in the application's resources and passes the text and
 * duration to FontHelper.showMessage.
 */
package fi.belmeno.posti.android.util;

import fi.belmeno.posti.android.BelmenoApplication;

/** Messages to the user. */
public final class UiUtils {
    private UiUtils() {
    }

    public static void showMessage(int messageId, Duration duration) {
        FontHelper.showMessage(BelmenoApplication.getAppResources().getString(messageId), duration);
    }
}
