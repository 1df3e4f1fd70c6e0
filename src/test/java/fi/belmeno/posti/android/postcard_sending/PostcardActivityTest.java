package fi.belmeno.posti.android.postcard_sending;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.android.service.ContactStore;
import fi.belmeno.posti.android.soap.model.address_book.Contact;
import fi.belmeno.posti.android.soap.model.address_book.ContactAddress;
import fi.belmeno.posti.android.soap.model.address_book.DomesticAddress;
import fi.belmeno.posti.backend.SoapServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PostcardActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    /** A friend with a home address in Finland, stored in the signed-in user's address book. */
    private static Contact storeFriend(String firstNames, String lastName) {
        // Builds a domestic "FIN" address and saves the contact through ContactStore under
        // whichever user is logged in at the time of the call.
        Contact friend = new Contact();
        friend.firstNames = firstNames;
        friend.lastName = lastName;
        friend.address = new ContactAddress();
        friend.address.countryCode = "FIN";
        DomesticAddress home = new DomesticAddress();
        home.streetLine = "Kauppakatu 1";
        home.zipCode = "00100";
        home.city = "Helsinki";
        friend.address.address = home;
        ContactStore.addContact(friend);
        return friend;
    }

    @Test
    public void sendsACardWithAThemePictureToAStoredFriend() throws Exception {
        SoapServer.User user = soap.server.addUser("maija", "secret");
        user.firstNames = "Maija";
        user.lastName = "Virtanen";
        user.email = "maija@example.fi";
        user.serviceKeys.add("MUISTAJA");
        BelmenoApplication.getUserState().login("maija", "secret", false);
        // The profile is fetched here so that the sender page can prefill the names and email.
        BelmenoApplication.getUserData().getProfileRequest().execute();
        Contact friend = storeFriend("Pekka", "Puu");

        // the friend's page opens the card with the friend as its recipient
        final PostcardActivity card = Robolectric.buildActivity(PostcardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostcardActivity.class).putExtra("contact", friend)).setup().get();
        ShadowActivity shadowCard = shadowOf(card);

        // theme picture: the catalog's first category, its first picture
        card.findViewById(R.id.readyPicButton).performClick();
        // The theme picker is started for a result, so its intent comes from
        // getNextStartedActivityForResult on the card's shadow.
        final Activity themes = Robolectric.buildActivity(PostcardSelectThemeImageActivity.class,
                shadowCard.getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> texts(themes.getWindow().getDecorView()).contains("Summer"));
        View summer = find(themes.getWindow().getDecorView(), "Summer");
        // The category label gets a raw ACTION_UP event at 0,0 instead of performClick. The
        // pictures then appear in a dialog, whose first ImageView is clicked to choose one.
        summer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        SoapServerRule.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).performClick();
        // The picker's result intent is handed back to the card as RESULT_OK.
        shadowCard.receiveResult(new Intent(card, PostcardSelectThemeImageActivity.class), Activity.RESULT_OK,
                shadowOf(themes).getResultIntent());
        waitFor(() -> card.postcard.image != null);
        // The first picture of the summer category has the id "summer-1".
        assertEquals("summer-1", card.postcard.image.id);

        card.findViewById(R.id.flipButton).performClick();
        waitFor(() -> ((TextView) card.findViewById(R.id.postcardBackExplanation)).getText().toString().contains("1.95"));
        assertEquals("1 recipient: 1,95€", ((TextView) card.findViewById(R.id.postcardBackExplanation)).getText().toString());

        card.findViewById(R.id.postcardText).performClick();
        // The card text is edited in an AlertDialog; setting its field and pressing the positive
        // button saves the text to the card.
        android.app.AlertDialog text = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) text.findViewById(R.id.postcardTextEdit)).setText("Greetings from Helsinki!");
        text.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();

        // sender, from the profile, and the order
        card.findViewById(R.id.postcardSendButton).performClick();
        final Activity sender = Robolectric.buildActivity(PostcardCustomerActivity.class,
                shadowCard.getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> "Maija".equals(((TextView) sender.findViewById(R.id.customer_first_name)).getText().toString()));
        ((CheckBox) sender.findViewById(R.id.postcard_terms_checkbox)).setChecked(true);
        sender.findViewById(R.id.send_button).performClick();
        // Each pass waits for the latest dialog to close. Because another dialog may have opened
        // in the meantime, the check repeats, at most six times.
        for (int i = 0; i < 6 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        SoapServer.Order order = soap.server.orders.get(0);
        // The server's order holds the profile's names and email, the card text, and the recipient
        // formatted as "names surname, street, postcode city".
        assertEquals(Arrays.asList("Maija", "Virtanen", "maija@example.fi", "12837", "Greetings from Helsinki!",
                "Pekka Puu, Kauppakatu 1, 00100 Helsinki"),
                Arrays.asList(order.firstName, order.surname, order.email, order.itemCode, order.text, order.recipients.get(0)));
        Intent payment = shadowOf(sender).getNextStartedActivity();
        // Earlier started intents are skipped until the first ACTION_VIEW one, which carries the
        // payment page for this order.
        while (!Intent.ACTION_VIEW.equals(payment.getAction())) {
            payment = shadowOf(sender).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertTrue(payment.getData().toString().endsWith("/payment?orderId=" + order.orderId));

        // back from the payment: the status, then home
        PostcardActivity back = Robolectric.buildActivity(PostcardActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("posti://postcard?orderId=" + order.orderId + "&payment=ok"))).setup().get();
        // The return link, with the order id and payment=ok, reopens the card, which shows the
        // thank-you status dialog.
        Dialog status = ShadowDialog.getLatestDialog();
        assertTrue(texts(status.getWindow().getDecorView()).contains("Thank you! Your postcard is on its way."));
        // Back on this page goes to MainActivity rather than to the pages before payment.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAddressBookOffersOnlyTheSignedInUsersFriends() throws Exception {
        // The first user stores a contact and reads the contacts back. Then a second user logs in
        // and stores another contact, and the picker must offer only the second user's contact.
        soap.server.addUser("matti", "secret").serviceKeys.add("MUISTAJA");
        BelmenoApplication.getUserState().login("matti", "secret", false);
        storeFriend("Ville", "Vanha");
        ContactStore.getContacts();
        soap.server.addUser("maija", "secret").serviceKeys.add("MUISTAJA");
        BelmenoApplication.getUserState().login("maija", "secret", false);
        BelmenoApplication.getUserData().getProfileRequest().execute();
        storeFriend("Pekka", "Puu");

        Activity address = Robolectric.buildActivity(GetAddressForPostcardActivity.class).setup().get();
        address.findViewById(R.id.address_book_button).performClick();
        // Entries in the address book dialog end with the country name, here "Finland" for the
        // "FIN" code.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Pekka Puu, Kauppakatu 1, 00100 Helsinki, Finland"));
        assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Vanha"));
    }

    /** The text view showing the text. */
    static View find(View view, String text) {
        // Same pre-order text search as byText in the item tracking test. It is package-private
        // and returns null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
