/*
 * Keeps the shown flag in the "iiris_pickup" preferences, which PickupState also writes; the flag
 * defaults to false, and setShown saves it synchronously with commit.
 */
package fi.belmeno.posti.android.iiris.util;

import android.content.Context;

/** Whether the "shipments available for pickup" notification is shown. */
public final class PickupNotificationState {
    private PickupNotificationState() {
    }

    public static boolean isShown(Context context) {
        return context.getSharedPreferences("iiris_pickup", 0).getBoolean("notification_shown", false);
    }

    public static void setShown(Context context, boolean shown) {
        context.getSharedPreferences("iiris_pickup", 0).edit().putBoolean("notification_shown", shown).commit();
    }
}
