/*
 * Signs in a user whose number is verified on the server and asks MainActivity to open the
 * tracking settings. Once openSettings has started the screen, the test rebuilds it from that
 * intent. The screen first shows automatic tracking as off. Ticking its checkbox must store the
 * choice on the server, after which the verified number is listed as confirmed.
 */
package fi.belmeno.posti.android.item_tracking;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.backend.SoapServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ItemTrackingSettingsActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    @Test
    public void settingsShowTheConfirmedNumberAndSaveAutomaticTracking() throws Exception {
        final SoapServer.User user = soap.server.addUser("maija", "secret");
        // A number in this list is what the settings screen later shows with "Confirmed".
        user.verifiedNumbers.add("0401234567");
        BelmenoApplication.getUserState().login("maija", "secret", false);
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ItemTrackingSettingsActivity.openSettings(main);
        final ShadowActivity shadow = shadowOf(main);
        // peekNextStartedActivity polls without consuming the intent, so getNextStartedActivity
        // can still take it next.
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        Activity settings = Robolectric.buildActivity(ItemTrackingSettingsActivity.class, shadow.getNextStartedActivity()).setup().get();
        assertTrue(texts(settings.getWindow().getDecorView()).contains("Automatic tracking is off: add your shipments by their tracking codes."));
        // The first CheckBox in the window is the automatic tracking switch.
        SoapServerRule.find(settings.getWindow().getDecorView(), CheckBox.class).performClick();
        // Polls the server's user flag, which changes only when the app's request arrives; waitFor
        // returns quietly on timeout, so the assertion after it is what fails.
        waitFor(() -> user.automaticTracking);
        assertTrue(user.automaticTracking);
        // After the change, the screen lists the verified number along with its confirmed status.
        assertTrue(texts(settings.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("0401234567", "Confirmed")));
    }
}
