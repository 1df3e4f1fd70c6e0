/*
 * Runs the address book screens against the SoapServerRule server, with a signed-in user and a
 * cleared ContactStore. The first test activates the service from the third pager page, adds a
 * contact, and edits its phone number through the information and edit screens. It then saves a
 * special date and checks the server's records after each step. The second test checks that saving
 * a contact without a name shows an error, keeps the screen open and sends nothing. Each screen is
 * built separately, so hand-offs are replayed by passing the started intent or result intent on by
 * hand; views are found by their visible text, and fields by their label.
 */
package fi.belmeno.posti.android.address_book;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.android.address_book.activation.AddressBookActivationActivity;
import fi.belmeno.posti.android.service.ContactStore;
import fi.belmeno.posti.android.soap.model.address_book.Contact;
import fi.belmeno.posti.backend.SoapServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();
    private SoapServer.User user;

    /**
     * JUnit runs the rule's before() first, so the user is added to a server that is already
     * running and pointed to.
     */
    @Before
    public void signIn() {
        user = soap.server.addUser("maija", "secret");
        BelmenoApplication.getUserState().login("maija", "secret", false);
        ContactStore.clear();
    }

    @Test
    public void editsAFriendAndAddsADateAfterActivation() throws Exception {
        final Activity activation = start(AddressBookActivationActivity.class, new Intent());
        // Index 2 is the third page, where the activation button appears once loaded.
        SoapServerRule.find(activation.getWindow().getDecorView(), ViewPager.class).setCurrentItem(2);
        waitFor(() -> find(activation, "Start using the address book") != null);
        find(activation, "Start using the address book").performClick();
        // The screen finishes once activation is done; by then the server has given the user the
        // "MUISTAJA" service key.
        waitFor(activation::isFinishing);
        assertTrue(user.serviceKeys.contains("MUISTAJA"));

        Contact friend = new Contact();
        friend.firstNames = "Pekka";
        friend.lastName = "Puu";
        ContactStore.addContact(friend);
        // Clearing right after adding makes getContacts read again, so the contact passed on is
        // the one the store returns fresh.
        ContactStore.clear();
        Intent show = new Intent().putExtra("contact", ContactStore.getContacts().getContacts().get(0));
        Activity info = start(AddressBookContactInformationActivity.class, show);
        find(info, string(R.string.edit_person)).performClick();
        // The edit screen is built from the intent the information screen started, so it gets that
        // screen's extras.
        final Activity edit = start(AddressBookEditContactActivity.class, shadowOf(info).getNextStartedActivity());
        field(edit, string(R.string.phonenumber)).setText("040 123 4567");
        find(edit, string(R.string.save)).performClick();
        waitFor(edit::isFinishing);
        // Separately built activities do not pass results to each other here, so the edit screen's
        // result intent is given to the information screen by hand as an OK result; only then can
        // it show the new number.
        shadowOf(info).receiveResult(new Intent(info, AddressBookEditContactActivity.class), Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        assertTrue(texts(info.getWindow().getDecorView()).contains("040 123 4567"));
        // Cleared again so the number is read back from a fresh load, not from what the screens
        // held.
        ContactStore.clear();
        assertEquals("040 123 4567", ContactStore.getContacts().getContacts().get(0).phone);

        final Activity date = start(AddressBookEditDateActivity.class, new Intent());
        field(date, string(R.string.special_date)).setText("Wedding day");
        // Typed as day.month.year.
        field(date, string(R.string.date)).setText("1.6.2020");
        find(date, string(R.string.save)).performClick();
        waitFor(date::isFinishing);
        // The server's list of the user's special date names must now hold exactly the one saved.
        assertEquals(Arrays.asList("Wedding day"), soap.server.userDayNames(user));
    }

    @Test
    public void aNewFriendNeedsAName() throws Exception {
        Activity edit = start(AddressBookEditContactActivity.class, new Intent());
        field(edit, string(R.string.phonenumber)).setText("040 123 4567");
        find(edit, string(R.string.save)).performClick();
        // A failed save gives no state to poll, so the test waits once and idles the main looper
        // before checking the error, the still open screen and the server's empty contact list.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(texts(edit.getWindow().getDecorView()).contains(string(R.string.first_and_last_name_missing)));
        assertFalse(edit.isFinishing());
        assertEquals(Collections.emptyList(), soap.server.contactNames(user));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass sets the target component on any intent, so intents taken from
        // getNextStartedActivity can be reused as they are.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The view showing the text. */
    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; buttons
     * match too, since they are TextViews. Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The form's text field under the label. */
    private static EditText field(Activity activity, String label) {
        // Relies on the label and its EditText sharing a parent: it searches the label's parent
        // for the first EditText. A missing label makes find return null, and getParent then
        // throws.
        return SoapServerRule.find((View) find(activity, label).getParent(), EditText.class);
    }
}
