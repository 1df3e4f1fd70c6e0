package fi.belmeno.posti.android;

import android.app.Activity;
import android.app.NotificationManager;

/** Base of the older screens. */
public class BaseActivity extends Activity {
    /** Clears the app's notifications from the status bar. */
    protected void clearNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }
}
