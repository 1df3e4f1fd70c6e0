/*
 * Puts a user with name, phone and address on the SOAP server run by SoapServerRule and signs in
 * as that user. It then opens UserInformationActivity and waits until the fetched data shows in
 * the info container. The whole text list is then compared in layout order, with labels
 * interleaved with values.
 */
package fi.belmeno.posti.android;

import static fi.belmeno.posti.android.SoapServerRule.texts;
import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import fi.belmeno.posti.backend.SoapServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    @Test
    public void showsTheSignedInUsersInformation() throws Exception {
        SoapServer.User user = soap.server.addUser("maija", "secret");
        user.firstNames = "Maija";
        user.lastName = "Virtanen";
        user.mobileNumber = "0401234567";
        user.streetAddress = "Kauppakatu 1";
        user.postcode = "00100";
        user.city = "Helsinki";
        // Signed in before the screen is built, so the screen's fetch is made for this user.
        BelmenoApplication.getUserState().login("maija", "secret", false);

        UserInformationActivity activity = Robolectric.buildActivity(UserInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInformationActivity.class)).setup().get();
        final View info = activity.findViewById(R.id.infoContainer);
        // The data comes from a background task that posts to the main looper. waitFor pumps the
        // looper until the first name shows, for at most 500 rounds of 10 ms (about 5 s), and
        // returns quietly if it times out.
        waitFor(() -> texts(info).contains("Maija"));

        // Thirteen texts: six label/value pairs, with "Address" as a lone heading before the last
        // three pairs; a timed-out wait fails here.
        assertEquals(Arrays.asList("First name", "Maija", "Last name", "Virtanen", "Mobile number", "0401234567",
                "Address", "Street address", "Kauppakatu 1", "Postcode", "00100", "City", "Helsinki"), texts(info));
    }
}
