/*
 * Checks PhoneNumberConfirmationActivity for a user whose server record holds a verification code
 * for one number. A wrong code must bring up a dialog with the invalid-code string. The right
 * code, typed with a space, must finish the activity and post a PhoneNumberConfirmedEvent to a
 * listener registered with BelmenoApplication. That listener is added before the activity is
 * built, so no event is missed.
 */
package fi.belmeno.posti.android.item_tracking;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.android.events.Event;
import fi.belmeno.posti.android.events.types.PhoneNumberConfirmedEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberConfirmationActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    @Test
    public void wrongCodeIsRefusedAndTheRightOneConfirmsTheNumber() throws Exception {
        // The code is keyed by the same number that is passed below as the phoneNumber extra.
        soap.server.addUser("maija", "secret").verificationCodes.put("0401234567", "4321");
        BelmenoApplication.getUserState().login("maija", "secret", false);
        final List<Event> events = new ArrayList<Event>();
        BelmenoApplication.addChangeListener(events::add);
        final PhoneNumberConfirmationActivity activity = Robolectric.buildActivity(PhoneNumberConfirmationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneNumberConfirmationActivity.class)
                        .putExtra("phoneNumber", "0401234567")).setup().get();
        EditText code = (EditText) activity.findViewById(R.id.verificationCode);

        code.setText("1111");
        activity.findViewById(R.id.acceptButton).performClick();
        final String refused = activity.getString(R.string.phone_number_confirmation_invalid_code);
        // This polls the latest dialog's texts for the resource string, so the comparison follows
        // whatever locale the resources resolve to.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused));

        // The space in "43 21" has to be ignored for the code to match "4321".
        code.setText("43 21");
        activity.findViewById(R.id.acceptButton).performClick();
        waitFor(activity::isFinishing);
        waitFor(() -> !events.isEmpty());
        assertTrue(activity.isFinishing());
        // Only the first recorded event is checked.
        assertEquals(PhoneNumberConfirmedEvent.class, events.get(0).getClass());
    }
}
