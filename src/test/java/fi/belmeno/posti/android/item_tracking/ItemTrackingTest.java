/*
 * Drives the item tracking screens under Robolectric against the SOAP server held by
 * SoapServerRule, always entering from the home screen's panel. openItemTracking builds
 * MainActivity and clicks the panel row, then hands off to next, which waits for the started
 * intent and builds that activity. Which screen opens depends on the login and tracking state each
 * test sets up beforehand. byText and the rule's texts and find helpers locate views by visible
 * text or type, and waitForText polls until asynchronous server responses reach the views. Each
 * test seeds the server before opening screens, since the screens read server state when they
 * load.
 */
package fi.belmeno.posti.android.item_tracking;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.android.common.widget.ExpandableList;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.backend.SoapServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** Item tracking opened from the older home's panel (ItemTrackingActivity.openItemTracking) and the pages it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ItemTrackingTest {
    /**
     * The rule's server is reached through soap.server; tests seed users, shipments and pickup
     * points on it before any screen is built.
     */
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    /** Opens item tracking from the home screen's panel; returns the screen it started, set up. */
    private static Activity openItemTracking() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((View) byText(root(main), "Track shipments").getParent().getParent()).performClick();
        // The label's grandparent is clicked rather than the label itself; next then picks up
        // whatever screen that click started.
        return next(main);
    }

    /** The screen the activity started next, set up. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        // A screen may start its successor only after an asynchronous response, so this polls
        // until an intent is queued. peek leaves the intent queued; getNextStartedActivity below
        // consumes it, so a later call to next sees the following one.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        // The class is rebuilt from the intent's component name, so the caller receives whichever
        // activity the app actually chose.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View root(Activity activity) {
        // The decor view is the window's root, so searches from here cover the whole window.
        return activity.getWindow().getDecorView();
    }

    /** The text view showing the text, or null. */
    private static TextView byText(View view, String text) {
        // Depth-first, pre-order search: a view is tested before its children, and the first match
        // in child order wins. The comparison is exact, so extra spaces or different case do not
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition stops descent at leaf views without a separate
        // branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitForText(final Activity activity, final String text) throws Exception {
        // The assertion repeats the check after the wait, so if the text never appears the test
        // fails with that text as its message.
        waitFor(() -> texts(root(activity)).contains(text));
        assertTrue(text, texts(root(activity)).contains(text));
    }

    private static void search(Activity page, String code) {
        // The code goes into the first EditText that find returns, and the button is located by
        // its label Search.
        SoapServerRule.find(root(page), EditText.class).setText(code);
        byText(root(page), "Search").performClick();
    }

    @Test
    public void trackedShipmentsAreLoadedAndRefreshed() throws Exception {
        // The user and the shipment exist on the server before login, and tracking is enabled, so
        // opening item tracking lands on ItemTrackingActivity as asserted below.
        soap.server.addUser("maija", "secret");
        SoapServer.Shipment parcel = soap.server.addShipment("JJFI10001", "maija");
        parcel.sender = "Kirjakauppa";
        parcel.statusText = "On its way";
        BelmenoApplication.getUserState().login("maija", "secret", false);
        ItemTracker.setTrackingEnabled(true);

        Activity tracking = openItemTracking();
        assertTrue(tracking instanceof ItemTrackingActivity);
        // A list row joins the sender and the status text with a colon and a space.
        waitForText(tracking, "Kirjakauppa: On its way");

        // This second shipment is added after the first load, so it appears only if the refresh
        // below reloads from the server.
        soap.server.addShipment("JJFI10002", "maija").statusText = "Delivered";
        SwipeRefreshLayout swipe = SoapServerRule.find(root(tracking), SwipeRefreshLayout.class);
        // The refresh listener is read from SwipeRefreshLayout's private mListener by reflection
        // and called directly, which reruns the load without simulating a swipe. If the library
        // renames that field, getDeclaredField throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitForText(tracking, "JJFI10002");

        ((View) byText(root(tracking), "JJFI10001").getParent().getParent()).performClick();
        // The row click starts ShipmentDetailsActivity without waiting, and the Shipment travels
        // as a serializable extra under "shipment". Consuming this intent here lets next below see
        // the one the search starts.
        Intent details = shadowOf(tracking).getNextStartedActivity();
        assertEquals(ShipmentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("JJFI10001", ((Shipment) details.getSerializableExtra("shipment")).trackingCode);

        // a code searched on the search tab is kept: the details page says so at its top
        soap.server.addShipment("JJFI10003", null);
        // The searched shipment has no owner; next builds the details page the search starts.
        search(tracking, "JJFI10003");
        waitForText(next(tracking), "The shipment was added to your list.");
    }

    @Test
    public void signedOutSearchOpensTheShipmentsDetails() throws Exception {
        // No login happens in this test, so opening item tracking leads to
        // SingleShipmentSearchActivity.
        soap.server.addShipment("JJFI20001", null).statusText = "Ready for pickup";
        Activity search = openItemTracking();
        assertTrue(search instanceof SingleShipmentSearchActivity);
        assertTrue(texts(root(search)).contains("Log in to track all your shipments in one list."));

        // The padded lowercase input is expected to find JJFI20001, and the details page shows the
        // code in upper case.
        search(search, " jjfi20001 ");
        Activity details = next(search);
        assertTrue(details instanceof ShipmentDetailsActivity);
        assertTrue(texts(root(details)).containsAll(java.util.Arrays.asList("JJFI20001", "Ready for pickup")));
    }

    @Test
    public void emptyCodeIsRefusedAndUnknownCodeIsNotFound() throws Exception {
        Activity search = openItemTracking();
        // Blank input is refused on the page itself: the message is checked with no wait, and
        // assertNull confirms that no screen was started.
        search(search, "  ");
        assertTrue(texts(root(search)).contains("Type a tracking code."));
        assertNull(shadowOf(search).getNextStartedActivity());

        // An unknown code starts ShipmentNotFoundActivity, which shows the code that was searched.
        search(search, "JJFI99999");
        Activity notFound = next(search);
        assertTrue(notFound instanceof ShipmentNotFoundActivity);
        assertTrue(texts(root(notFound)).contains("JJFI99999"));
    }

    @Test
    public void pickupPointIsSearchedChosenAndRemembered() throws Exception {
        // The two pickup points are in different cities; the search for "helsinki" below must
        // return only the first.
        SoapServer.User user = soap.server.addUser("maija", "secret");
        soap.server.addPickupPoint("00101", "Kiosk Kamppi", "Mon-Fri 8-20", "Urho Kekkosen katu 1", "00100", "Helsinki");
        soap.server.addPickupPoint("33100", "Kiosk Keskustori", "Mon-Sun 9-21", "Keskustori 1", "33100", "Tampere");
        BelmenoApplication.getUserState().login("maija", "secret", false);
        ItemTracker.setTrackingEnabled(true);

        Activity tracking = openItemTracking();
        // The tab's content loads asynchronously, so the test waits for its button before clicking
        // it.
        byText(root(tracking), "Pickup point").performClick();
        waitForText(tracking, "Choose a pickup point");
        byText(root(tracking), "Choose a pickup point").performClick();
        Activity select = next(tracking);
        assertTrue(texts(root(select)).contains("Choose a pickup point"));

        search(select, "helsinki");
        waitForText(select, "Kiosk Kamppi");
        assertTrue(!texts(root(select)).contains("Kiosk Keskustori"));
        // Clicking the list's first row expands it, which shows the button that confirms the
        // choice.
        SoapServerRule.find(root(select), ExpandableList.class).getChildAt(0).performClick();
        byText(root(select), "Choose this pickup point").performClick();
        // The choice reaches the server's user record before the select page finishes, which the
        // assertion below reads.
        waitFor(() -> select.isFinishing());
        assertEquals("00101", user.pickupPointCode);

        // A fresh SelectPickupPointActivity is built directly rather than through navigation, so
        // "Previously used" must come from stored state.
        Activity again = Robolectric.buildActivity(SelectPickupPointActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPickupPointActivity.class)).setup().get();
        assertTrue(texts(root(again)).containsAll(java.util.Arrays.asList("Previously used", "Kiosk Kamppi")));
    }

    @Test
    public void activationTurnsAutomaticTrackingOn() throws Exception {
        // This user has a verified number, and tracking is not enabled locally; opening item
        // tracking then shows ActivateItemTrackingActivity.
        final SoapServer.User user = soap.server.addUser("maija", "secret");
        user.verifiedNumbers.add("0401234567");
        BelmenoApplication.getUserState().login("maija", "secret", false);

        Activity activation = openItemTracking();
        assertTrue(activation instanceof ActivateItemTrackingActivity);
        byText(root(activation), "Turn on").performClick();
        Activity tracking = next(activation);
        // Turning tracking on sets the server flag and the local ItemTracker flag by the time the
        // next screen is built.
        assertTrue(user.automaticTracking);
        assertTrue(tracking instanceof ItemTrackingActivity);
        assertTrue(ItemTracker.isTrackingEnabled());
    }
}
