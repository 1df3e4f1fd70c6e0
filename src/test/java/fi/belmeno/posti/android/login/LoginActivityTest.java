/*
 * Exercises LoginActivity against the rule's SOAP server for three outcomes. logIn builds the
 * page, fills in the username and password and clicks login, and each test then waits for the
 * asynchronous result. A user with the POSTI_ELECTRONIC_SERVICES key ends up logged in and sent to
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP. A wrong password shows the wrong-credentials text and
 * starts nothing. A user without that key is sent to NotRegisteredActivity and stays logged out.
 */
package fi.belmeno.posti.android.login;

import static fi.belmeno.posti.android.SoapServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.SoapServerRule;
import fi.belmeno.posti.backend.SoapServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Logging in on the older login page against the SOAP service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final SoapServerRule soap = new SoapServerRule();

    private LoginActivity logIn(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
        // Returns right after the click; the response arrives later, so every caller waits.
        return activity;
    }

    @Test
    public void registeredUserLandsOnMainActivity() throws Exception {
        // This user carries the POSTI_ELECTRONIC_SERVICES key, and the user in the unregistered
        // test has none; that key separates the two landing pages.
        soap.server.addUser("maija", "secret").serviceKeys.add("POSTI_ELECTRONIC_SERVICES");
        final ShadowActivity shadow = shadowOf(logIn("maija", "secret"));
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is tested by bit mask because other flags may be set as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(BelmenoApplication.getUserState().isLoggedIn());
    }

    @Test
    public void refusedLoginShowsWrongCredentials() throws Exception {
        soap.server.addUser("maija", "secret");
        LoginActivity activity = logIn("maija", "wrong");
        final TextView error = (TextView) activity.findViewById(R.id.errorMessage);
        // Waits until the error view has any text, then compares that text exactly with the
        // resource string.
        waitFor(() -> error.getText().length() > 0);

        assertEquals(activity.getString(R.string.login_wrong_credentials), error.getText().toString());
        assertFalse(BelmenoApplication.getUserState().isLoggedIn());
        // On refused credentials, no screen may be started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unregisteredUserIsSentToNotRegisteredPage() throws Exception {
        SoapServer.User user = soap.server.addUser("matti", "pw");
        user.firstNames = "Matti";
        final ShadowActivity shadow = shadowOf(logIn("matti", "pw"));
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        Intent next = shadow.getNextStartedActivity();
        assertEquals(NotRegisteredActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(BelmenoApplication.getUserState().isLoggedIn());
        // The captured intent is reused to build the page, so any extras login put on it reach
        // NotRegisteredActivity.
        NotRegisteredActivity page = Robolectric.buildActivity(NotRegisteredActivity.class, next).setup().get();
        assertTrue(SoapServerRule.texts(page.getWindow().getDecorView())
                .contains(page.getString(R.string.not_registered_title)));
    }
}
