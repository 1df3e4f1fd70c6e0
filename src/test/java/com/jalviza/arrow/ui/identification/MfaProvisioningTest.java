package com.jalviza.arrow.ui.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;

import app.keystore.MfaRepository;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import static org.junit.Assert.assertTrue;
import android.os.Looper;
import com.jalviza.arrow.ui.web.StrongAuthenticationWebActivity;
import com.jalviza.arrow.ui.web.WebActivityTest;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MfaBackend;


/** Provisioning this device: the start screen, the strong-auth page, a PIN made on the keypad, the MFA service registers the device. */
@RunWith(RobolectricTestRunner.class)
public class MfaProvisioningTest extends MfaScreenTest {
    /**
     * The graph is rebuilt before each test (MfaScreenTest.online), so the repository is looked up
     * on every call; one kept from an earlier test would belong to an old graph.
     */
    static MfaRepository repository() {
        return ((PostiApplication) RuntimeEnvironment.getApplication()).getAppComponent().mfaRepository();
    }

    /**
     * Each digit clicks the view named "numpad_<digit>", and 'K' clicks Done. Any other character
     * has no such view, so its click fails.
     */
    static void type(Activity screen, String keys) {
        for (char c : keys.toCharArray()) {
            int id = c == 'K' ? R.id.numpad_done : screen.getResources().getIdentifier("numpad_" + c, "id", screen.getPackageName());
            screen.findViewById(id).performClick();
            // Done's step runs 250 ms later (PinCreationObserver/MfaPinChangeObserver 2).
            if (c == 'K') shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
    }

    /** Provisionings ended (the listener the main frame hands on). */
    static int[] ended = new int[1];
    /** The biometrics screen that the last provisioning opened. */
    static Intent biometrics;

    /** Runs provisioning as the user does it, with PIN 2580; returns the registered device id. */
    static String provision(MfaBackend backend) throws Exception {
        // As the main frame starts it (MainWebObserver stream 12): with the intro, the main frame told when it ends.
        MfaDeviceProvisioningStartActivity.assignSkipIntroFlag(false);
        // Nothing here resets ended, so it keeps counting across provisionings run in the same
        // JVM.
        MfaDeviceProvisioningStartActivity.assignViewModel(() -> ended[0]++);
        Activity start = Robolectric.buildActivity(MfaDeviceProvisioningStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaDeviceProvisioningStartActivity.class)).setup().get();
        start.findViewById(R.id.mfa_provisioning_start).performClick();
        Intent[] web = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it; asking
        // again would give the next one or null.
        MainFrameTest.waitFor(() -> (web[0] = shadowOf(start).getNextStartedActivity()) != null);
        MfaPinCreationActivity pin = createPin(web[0]);
        // The biometrics screen with the new PIN, over the done screen.
        Intent[] started = new Intent[1];
        MainFrameTest.waitFor(() -> (started[0] = shadowOf(pin).getNextStartedActivity()) != null);
        biometrics = started[0];
        assertEquals(MfaAddBiometricsActivity.class.getName(), biometrics.getComponent().getClassName());
        assertEquals("2580", biometrics.getStringExtra("PIN"));
        // The second started intent is the done screen, so the biometrics screen must be started
        // before it.
        assertEquals(MfaDeviceProvisioningDoneActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pin.isFinishing());
        assertEquals(pin.getString(R.string.mfa_pin_saved), app.ui.base.BaseActivity.nextTitle);
        return repository().getDeviceId();
    }

    /** From the strong-auth page (web) to PIN 2580 typed twice on the PIN creation screen, which it returns. */
    static MfaPinCreationActivity createPin(Intent webIntent) throws Exception {
        // Kept in an array because web[0] is read below like the other one-element holders.
        Intent[] web = {webIntent};
        // The user identifies on the strong-auth page; it redirects to the app's provisioning address with the state
        // and a finalization code, which the page's web client catches.
        HttpURLConnection page = (HttpURLConnection) new URL(web[0].getStringExtra("webUrl")).openConnection();
        // A followed redirect would leave the page's address, and Location would be lost; only the
        // redirect's target is wanted.
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        StrongAuthenticationWebActivity auth = Robolectric.buildActivity(StrongAuthenticationWebActivity.class, web[0]).setup().get();
        // True means the web client takes the callback itself instead of letting the WebView load
        // it.
        assertTrue(shadowOf(auth.webView).getWebViewClient().shouldOverrideUrlLoading(auth.webView, WebActivityTest.mainFrameRequest(callback)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.isFinishing());
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(MfaPinCreationActivity.class.getName(), next.getComponent().getClassName());
        // The callback's finalization code is what the repository keeps for the later
        // registration.
        assertEquals(Uri.parse(callback).getQueryParameter("finalization_code"), repository().finalizationCode);

        MfaPinCreationActivity pin = Robolectric.buildActivity(MfaPinCreationActivity.class, next).setup().get();
        // Two digits then Done: too short, and the error shows under the keypad.
        type(pin, "25K");
        assertEquals(pin.getString(R.string.mfa_pin_creation_warning_too_short), ((TextView) pin.findViewById(R.id.mfa_pin_error)).getText().toString());
        TextView title = pin.findViewById(R.id.mfa_pin_title);
        // Four digits are accepted as the new PIN, and the title asks for confirmation.
        type(pin, "2580K");
        assertEquals(pin.getString(R.string.mfa_pin_creation_confirm), title.getText().toString());
        // A different confirmation starts over (PinCreationCallback's step and error).
        type(pin, "2581K");
        assertEquals(pin.getString(R.string.mfa_pin_creation_new), title.getText().toString());
        assertEquals(pin.getString(R.string.mfa_pin_creation_mismatch), ((TextView) pin.findViewById(R.id.mfa_pin_error)).getText().toString());
        // After the mismatch the PIN is typed anew, then confirmed, in one run.
        type(pin, "2580K2580K");
        return pin;
    }

    @Test
    public void provisioningWithPinRegistersThisDevice() throws Exception {
        String deviceId = provision(backend);
        assertNotNull(deviceId);
        // The back end holds exactly one device, and it is this one.
        assertEquals(java.util.Collections.singleton(deviceId), backend.devices.keySet());
    }

    @Test
    public void aSecondProvisioningDoesNotCarryTheFirstOnesCode() throws Exception {
        // A code left from an earlier provisioning.
        repository().finalizationCode = "code-of-an-earlier-provisioning";
        repository().initiateProvisioning("fi").blockingGet();
        assertNull(repository().finalizationCode);
    }
}
