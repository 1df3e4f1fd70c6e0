/*
 * Follows one pickup from end to end. The server holds a shipment ready for pickup, listed at a
 * location with a counter, and the item tracker loads it for the signed-in user. The service is
 * taken into use from IirisFirstTimeUseActivity, the scanner service it starts is run, and a
 * beacon of the location is made visible. The notification that follows opens MainActivity, which
 * starts IirisPickupWizardActivity. There the shipment is ticked and confirmed to get a queue
 * number, and the server hands that number over. After the delayed work runs, the delivered list
 * and the tracker's flag show the shipment. Each waitFor covers a background step that posts back
 * to the main looper.
 */
package fi.belmeno.posti.android.iiris;

import static fi.belmeno.posti.android.SoapServerRule.find;
import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.SettingsActivity;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.backend.SoapServer;

import org.altbeacon.beacon.BeaconManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IirisPickupWizardActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    @Test
    public void shipmentWaitingAtTheLocationIsHandedOverWithAQueueNumber() throws Exception {
        SoapServer.User user = soap.server.addUser("maija", "secret");
        user.firstNames = "Maija";
        user.lastName = "Meikäläinen";
        soap.server.addShipment("JJFI1", "maija").phase = "READY_FOR_PICKUP";
        soap.server.addIirisShipment("Posti Helsinki", "JJFI1", "counter 2");
        BelmenoApplication.getUserState().login("maija", "secret", false);
        // The tracker loads in the background; the wait makes sure the shipment is held locally
        // before the service is taken into use.
        BelmenoApplication.getItemTracker().refresh(null);
        waitFor(() -> !BelmenoApplication.getItemTracker().getLocalShipments().isEmpty());

        // Taken into use: the settings show the Iiris rows, the scanner starts and watches the locations' beacons.
        soap.server.addIirisBeacon("Posti Helsinki", "F7826DA6-4FA2-4E98-8024-BC5B71E0893E", "1", "7");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        IirisFirstTimeUseActivity intro = Robolectric.buildActivity(IirisFirstTimeUseActivity.class).setup().get();
        intro.findViewById(R.id.activate_wizard_button).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(texts(settings.findViewById(android.R.id.content)).contains("Pickup by Bluetooth"));
        // Built from the service intent the intro screen started, so it gets that intent's extras;
        // create() then startCommand(flags 0, start id 1) runs it as a started service would be
        // run.
        ServiceController<PikanoutoShipmentScanner> scanner = Robolectric.buildService(PikanoutoShipmentScanner.class,
                shadowOf(intro).getNextStartedService()).create().startCommand(0, 1);

        // Near the location's beacon: the notification; tapping it opens the home screen, which goes on to the wizard.
        waitFor(() -> BeaconManager.showBeacon("f7826da6-4fa2-4e98-8024-bc5b71e0893e", "1", "7"));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> !notifications.getAllNotifications().isEmpty());
        // Unwraps the notification's PendingIntent to the intent it was made with; MainActivity is
        // built from it as a tap would deliver it.
        Intent tapped = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        // Turned as it opens: the wizard is made again with its list.
        IirisPickupWizardActivity wizard = Robolectric.buildActivity(IirisPickupWizardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate().get();
        // The list fills in from the server after the recreate, so the test waits for its first
        // checkbox.
        waitFor(() -> find(wizard.findViewById(R.id.iirisShipmentList), CheckBox.class) != null);
        find(wizard.findViewById(R.id.iirisShipmentList), CheckBox.class).performClick();
        // Confirming the ticked shipment is what produces the queue number checked below.
        wizard.findViewById(R.id.iirisOkButton).performClick();
        waitFor(() -> wizard.findViewById(R.id.iirisQueueNumber) != null);
        assertEquals("100", ((TextView) wizard.findViewById(R.id.iirisQueueNumber)).getText().toString());

        // Marks queue number "100" as handed over on the server; the wizard learns of it only on a
        // later check.
        soap.server.handOver("100");
        // Moves the main looper's clock six seconds ahead so that posts the wizard scheduled with
        // a delay come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> wizard.findViewById(R.id.iirisDeliveredList) != null);
        assertEquals(Arrays.asList("JJFI1"), texts(wizard.findViewById(R.id.iirisDeliveredList)));
        // The tracker's own copy of the shipment is updated too, not only the wizard's list.
        assertTrue(BelmenoApplication.getItemTracker().getShipment("JJFI1").isExpressDelivered);
        wizard.findViewById(R.id.iirisDoneButton).performClick();
        assertTrue(wizard.isFinishing());
        // Destroys the scanner service that was started above.
        scanner.destroy();
    }
}
