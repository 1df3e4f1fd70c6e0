/*
 * Each test opens a tracking page the way the app does: either through the page's static method on
 * a running MainActivity, or directly. It then rebuilds the page from the started intent and
 * checks the texts it shows. The not-found page must repeat the code and the saved-to-list note.
 * The info page must load the web page for the current language. The pickup location page is
 * started only after the point has been fetched from the SOAP server.
 */
package fi.belmeno.posti.android.item_tracking;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.android.soap.model.shipment_tracking.MapCoordinates;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** The item tracking pages started from their intents. */
@RunWith(RobolectricTestRunner.class)
public class ItemTrackingPagesTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    /**
     * Texts of the whole window, so title rows count as well as the content.
     */
    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void shipmentNotFoundRepeatsTheCodeAndTheListNote() {
        Activity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With true passed, the page is expected to show the note that the code was saved to the
        // list.
        ShipmentNotFoundActivity.start(main, "JJFI999", true);
        Activity page = open(ShipmentNotFoundActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(shown(page).containsAll(Arrays.asList("Shipment not found", "JJFI999",
                "The code was saved to your list and is tracked from now on.")));
    }

    @Test
    public void itemTrackingInfoLoadsThePageOfTheLanguage() {
        Activity page = open(ItemTrackingInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ItemTrackingInfoActivity.class));
        WebView web = SoapServerRule.find(page.getWindow().getDecorView(), WebView.class);
        // The address carries the language path that SoapServerRule's English setting selects.
        assertEquals("https://www.example.com/en/tracking-info", shadowOf(web).getLastLoadedUrl());
        assertTrue(shown(page).contains("About shipment tracking"));
    }

    @Test
    public void pickupLocationIsFetchedAndShownWithItsMap() throws Exception {
        // The point's id "0017" is what startFetching looks up below.
        soap.server.addPickupPoint("0017", "Kiosk Keskusta", "Mon-Fri 8-20");
        Activity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MapCoordinates coordinates = new MapCoordinates();
        coordinates.latitude = "60.17";
        coordinates.longitude = "24.94";
        // Fetching happens in the background and the page is started only afterwards, so the test
        // polls for a started activity.
        PickupLocationActivity.startFetching(main, "0017", coordinates);
        final ShadowActivity shadow = shadowOf(main);
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        Activity page = open(PickupLocationActivity.class, shadow.getNextStartedActivity());
        // The coordinates "60.17" and "24.94", given as strings, are shown with five decimals
        // each: "60.17000, 24.94000".
        assertTrue(shown(page).containsAll(Arrays.asList("Kiosk Keskusta", "Mon-Fri 8-20", "60.17000, 24.94000", "Navigate here")));
    }
}
