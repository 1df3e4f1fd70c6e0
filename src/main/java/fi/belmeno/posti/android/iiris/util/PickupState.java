package fi.belmeno.posti.android.iiris.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pickup in progress: its queue number, and the location of the last pickup, which stays
 * after clear() so that the scanner does not announce the same location again.
 */
public class PickupState {
    private final SharedPreferences preferences;

    public PickupState(Context context) {
        // Same file as PickupNotificationState, with different keys.
        preferences = context.getSharedPreferences("iiris_pickup", 0);
    }

    public void setQueueNumber(String queueNumber) {
        // commit() writes synchronously, so the number survives a restart straight after.
        preferences.edit().putString("queue_number", queueNumber).commit();
    }

    public void setLastLocation(String location) {
        preferences.edit().putString("last_location", location).commit();
    }

    /** The location of the last pickup; "" when none. */
    public String getLastLocation() {
        return preferences.getString("last_location", "");
    }

    /** The pickup is over. */
    public void clear() {
        // Only the queue number is removed. last_location stays so the same location is not
        // announced again.
        preferences.edit().remove("queue_number").commit();
    }
}
