/*
 * Checks MfaDeactivationActivity after a provisioning with PIN 2580. deactivate builds a fresh
 * screen, types a PIN, clicks confirm and waits until the screen finishes or shows its error
 * message. A wrong PIN counts one failure for the device and leaves the button usable. The right
 * PIN fires the static listener once, empties the backend's device map and clears the stored
 * device id. The last test builds MfaGenericErrorActivity from startWithData and checks its title,
 * reason line and close button.
 */
package com.jalviza.arrow.ui.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deactivating strong identification on this device with the PIN (a wrong one refused and counted); the error screen. */
@RunWith(RobolectricTestRunner.class)
public class MfaDeactivationTest extends MfaScreenTest {
    static MfaDeactivationActivity deactivate(String pin) throws InterruptedException {
        MfaDeactivationActivity screen = Robolectric.buildActivity(MfaDeactivationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaDeactivationActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.mfa_confirm_pin)).setText(pin);
        screen.findViewById(R.id.mfa_confirm_pin_button).performClick();
        // Either outcome ends the wait: finishing for a PIN the service took, a visible error
        // message for one it refused.
        MainFrameTest.waitFor(() -> screen.isFinishing() || screen.findViewById(R.id.mfa_confirm_error_message).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void deactivatingWithThePinAfterAWrongOne() throws Exception {
        String deviceId = MfaProvisioningTest.provision(backend);
        int[] deactivated = new int[1];
        // listener is static and outlives any one screen, so the test assigns its own counter
        // before building screens.
        MfaDeactivationActivity.listener = () -> deactivated[0]++;

        MfaDeactivationActivity wrong = deactivate("0000");
        assertEquals(wrong.getString(R.string.mfa_wrong_pin), ((TextView) wrong.findViewById(R.id.mfa_confirm_error_message)).getText().toString());
        assertEquals(Integer.valueOf(1), backend.failures.get(deviceId));
        assertTrue(wrong.findViewById(R.id.mfa_confirm_pin_button).isEnabled());

        // The right PIN on a new screen. Finishing alone doesn't show the device was removed, so
        // the backend and the repository are checked too.
        assertTrue(deactivate("2580").isFinishing());
        assertEquals(1, deactivated[0]);
        assertTrue(backend.devices.isEmpty());
        assertNull(MfaProvisioningTest.repository().getDeviceId());
    }

    @Test
    public void theErrorScreenShowsWhatItIsGivenAndCloses() {
        Intent intent = MfaGenericErrorActivity.startWithData(RuntimeEnvironment.getApplication(), "Locked", "Too many wrong PINs", false, "423");
        MfaGenericErrorActivity screen = Robolectric.buildActivity(MfaGenericErrorActivity.class, intent).setup().get();
        assertEquals("Locked", ((TextView) screen.findViewById(R.id.mfa_error_title)).getText().toString());
        // The reason line is the localized reason label, a colon, a space and the last argument of
        // startWithData, here 423.
        assertEquals(screen.getString(R.string.app_core_errorReason) + ": 423", ((TextView) screen.findViewById(R.id.mfa_error_reason)).getText().toString());
        screen.findViewById(R.id.mfa_error_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
