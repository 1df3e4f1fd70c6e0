/*
 * Turns incoming cloud-messaging broadcasts into a notification that opens the shipment screen
 * when tapped. onReceive first walks the extras bundle inside a try block that logs any failure.
 * It then branches on the intent action. For a RECEIVE whose GoogleCloudMessaging type is an
 * ordinary message, it reads the "message" and "trackingCode" extras and, when both are non-empty,
 * posts a notification that opens the shipment screen with that tracking code above a synthetic
 * back stack. The REGISTRATION and REGISTER branches take no action.
 */
package fi.belmeno.posti.android.push_notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.legacy.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.item_tracking.ShowPushNotificationShipmentActivity;

public class BelmenoPushNotificationReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();

            final Bundle extras = intent.getExtras();

            try {
                // Any exception thrown while reading the extras is caught and logged below, so the
                // action handling after this block still runs.
                for (String key : extras.keySet()) {
                    final Object value = extras.get(key);
                    final StringBuilder sb = new StringBuilder("Extra: " + key + ": " + value);
                    if (value != null) sb.append(" (" + value.getClass() + ")");
                }
            } catch (Exception e) {
                Log.e("BelmenoPushNotificationReceiver", "Error printing bundle", e);
            }

            if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
                final NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                // getMessageType separates ordinary messages from other GCM message types, and
                // only MESSAGE_TYPE_MESSAGE can lead to a notification.
                String messageType = gcm.getMessageType(intent);
                if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    Bundle bundle = intent.getExtras();
                    String message = bundle.getString("message");
                    String trackingCode = bundle.getString("trackingCode");
                    new StringBuilder("Message: ")
                            .append(message)
                            .append(", trackingCode: ")
                            .append(trackingCode);

                    // only notify when both the message and the tracking code are present
                    if (!StringUtils.isEmpty(message) && !StringUtils.isEmpty(trackingCode)) {
                        // Set the intent that will happen when the user taps the notification.
                        final Intent mainActivityIntent = new Intent(context, ShowPushNotificationShipmentActivity.class);
                        // The tracking code is passed on under the same key it arrived under.
                        mainActivityIntent.putExtra("trackingCode", trackingCode);
                        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                        // Builds a synthetic back stack from the parent activities declared for
                        // MainActivity, with the shipment screen placed on top by the next call.
                        stackBuilder.addParentStack(MainActivity.class);
                        stackBuilder.addNextIntent(mainActivityIntent);
                        // Request code 0 with FLAG_UPDATE_CURRENT means each new notification
                        // reuses the same PendingIntent and replaces its extras, so a tap opens
                        // the most recent tracking code. FLAG_IMMUTABLE keeps the intent from
                        // being changed by whoever fires it.
                        final PendingIntent resultPendingIntent = //
                                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        // Posted on the app's "default" channel, which the application creates.
                        final Notification notify = new NotificationCompat.Builder(context, "default") //
                                .setSmallIcon(R.drawable.box_icon) //
                                .setContentTitle(BelmenoApplication.getInstance().getString(R.string.app_name)) //
                                .setContentText(message) //
                                .setTicker(BelmenoApplication.getInstance().getString(R.string.app_name) + ": " + message) //
                                .setContentIntent(resultPendingIntent) //
                                .setAutoCancel(true) //
                                .build();
                        // A fixed id makes each new push replace the previous notification instead
                        // of adding another; two shipments pushed one after the other leave a
                        // single notification showing the second.
                        final int NOTIF_ALERT_ID = 123;
                        mgr.notify(NOTIF_ALERT_ID, notify);
                    }
                }
            } else if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
                final String error = intent.getStringExtra("error");
                // Only when there is no "error" extra does the code go on to tell unregistration
                // apart from registration, and neither outcome triggers any work.
                if (error == null) {
                    if (intent.getStringExtra("unregistered") != null) {
                        //unregistered
                    } else {
                        //registered
                    }
                }
            } else if (action.equals("com.google.android.c2dm.intent.REGISTER")) {
            }
        }
    }

}
