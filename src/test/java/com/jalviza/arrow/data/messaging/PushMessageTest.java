/*
 * Builds ArrowFirebaseMessagingService with an intent shaped like a delivered message: the
 * messaging event action, gcm.notification title and body extras, and data keys. It runs one start
 * command and reads the single active notification. A message that carries a subjectId is tagged
 * with it and opens LaunchActivity with the data extras. A message with only a body gets the
 * splash title and opens the inbox through a HybridAppNotification extra.
 */
package com.jalviza.arrow.data.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalviza.arrow.ui.LaunchActivity;
import com.jalviza.arrow.util.HybridAppNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message delivered to the messaging service as the host delivers it. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private StatusBarNotification deliver(Intent message) {
        // The service is created and given the message as its start command, as the host delivers
        // it.
        Robolectric.buildService(ArrowFirebaseMessagingService.class, message).create().startCommand(0, 1);
        StatusBarNotification[] shown = context.getSystemService(NotificationManager.class).getActiveNotifications();
        // Exactly one notification must be active, so a message that shows none or several fails
        // the test here.
        assertEquals(1, shown.length);
        return shown[0];
    }

    @Test
    public void messageAboutAnItemIsShownAndOpensThatItem() {
        StatusBarNotification shown = deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.title", "Parcel arrived")
                .putExtra("gcm.notification.body", "Pick it up at the locker")
                .putExtra("subjectId", "JJFI64000000000001")
                .putExtra("reason", "arrived")
                .putExtra("originatorSystem", "tracking"));

        Notification notification = shown.getNotification();
        // Item messages post to the "default" channel.
        assertEquals("default", notification.getChannelId());
        // The notification's tag is the message's subjectId.
        assertEquals("JJFI64000000000001", shown.getTag());
        assertEquals("Parcel arrived", notification.extras.getString(Notification.EXTRA_TITLE));
        // EXTRA_TEXT is read as a CharSequence, since the builder may store it as one rather than
        // as a String.
        assertEquals("Pick it up at the locker", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent of the content PendingIntent shows where a tap leads.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("JJFI64000000000001", opens.getStringExtra("subjectId"));
        assertEquals("arrived", opens.getStringExtra("reason"));
    }

    @Test
    public void messageWithoutTitleOrTargetOpensTheInbox() {
        StatusBarNotification shown = deliver(new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("gcm.notification.body", "Something new"));

        Notification notification = shown.getNotification();
        // With no title in the message, the app's splash_title string is used.
        assertEquals(context.getString(com.jalviza.arrow.R.string.splash_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // The app's class loader is needed to unparcel its own Parcelable from the intent extras.
        opens.setExtrasClassLoader(HybridAppNotification.class.getClassLoader());
        HybridAppNotification target = opens.getParcelableExtra("HYBRID_NOTIFICATION");
        assertNotNull(target);
        // The target carries the inbox URL, which is opened when there is no item to open.
        assertEquals("https://portal.example/app/inbox", target.payload.getUrl());
    }
}
