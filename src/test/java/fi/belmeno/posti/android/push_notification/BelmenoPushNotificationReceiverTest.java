/*
 * Drives a shipment push through the receiver and follows it to the screen. A shipment is put on
 * the rule's SOAP server first, and the receiver then posts a notification. The tap intent saved
 * in that notification's PendingIntent starts the loader activity, and the activity the loader
 * starts is built to show the shipment. Each step reads what the step before left behind, so the
 * order of the calls matters.
 */
package fi.belmeno.posti.android.push_notification;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.android.item_tracking.ShipmentDetailsActivity;
import fi.belmeno.posti.android.item_tracking.ShowPushNotificationShipmentActivity;
import fi.belmeno.posti.backend.SoapServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BelmenoPushNotificationReceiverTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    /** A shipment push shows a notification; tapping it opens the shipment's details from the service. */
    @Test
    public void shipmentPushShowsNotificationThatOpensTheShipment() throws Exception {
        // Registered before the push so that the loader activity finds the shipment when it asks
        // the server; its phase is set here but never checked below.
        SoapServer.Shipment shipment = soap.server.addShipment("JJFI123", null);
        shipment.sender = "Web Shop";
        shipment.phase = "IN_TRANSPORT";
        shipment.statusText = "On its way";
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Your parcel is on its way").putExtra("trackingCode", "JJFI123");
        new BelmenoPushNotificationReceiver().onReceive(app, push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Read from Robolectric's shadow manager under the id the receiver is expected to post
        // with, 123.
        Notification notification = shadowOf(manager).getNotification(123);
        assertEquals("Posti", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your parcel is on its way", shadowOf(notification).getContentText().toString());
        assertEquals("default", notification.getChannelId());
        Intent[] tapped = shadowOf(notification.contentIntent).getSavedIntents();
        // A PendingIntent can carry several intents; the last one is the activity that ends up on
        // top.
        Intent open = tapped[tapped.length - 1];
        assertEquals(ShowPushNotificationShipmentActivity.class.getName(), open.getComponent().getClassName());

        final ShowPushNotificationShipmentActivity loader = Robolectric.buildActivity(ShowPushNotificationShipmentActivity.class, open).setup().get();
        // Polls until the loader finishes, so the activity it started is recorded before
        // getNextStartedActivity reads it.
        waitFor(() -> loader.isFinishing());
        ShadowActivity shadow = shadowOf(loader);
        Intent details = shadow.getNextStartedActivity();
        assertEquals(ShipmentDetailsActivity.class.getName(), details.getComponent().getClassName());
        ShipmentDetailsActivity page = Robolectric.buildActivity(ShipmentDetailsActivity.class, details).setup().get();
        // Only the tracking code, sender and status text are checked, in any order among all the
        // page's texts.
        assertTrue(texts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("JJFI123", "Web Shop", "On its way")));
    }
}
