/*
 * Drives MfaPinChangeActivity and MfaPinForgotStartActivity the way the main frame starts them.
 * Each test provisions with PIN 2580, hands the screen a MainViewModel or listener through static
 * assign methods, then types PINs on the keypad with enter. The change flow takes the old PIN,
 * then the new PIN twice. The test follows the step through the view model's messageEvents and
 * checks the result against the repository and the backend's failure counts. The forgotten-PIN
 * screen clears the device and reruns provisioning through MfaProvisioningTest.createPin.
 */
package com.jalviza.arrow.ui.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.SavedStateHandle;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;
import com.jalviza.arrow.ui.web.StrongAuthenticationWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.mfa.PinType;
import app.ui.flow.MainViewModel;


/** Changing the PIN (a wrong old PIN refused and counted) and the forgotten PIN, as the main frame starts them. */
@RunWith(RobolectricTestRunner.class)
public class MfaPinChangeTest extends MfaScreenTest {
    /** Types a PIN and OK; type lets the step that MfaPinChangeObserver 2 posts run. */
    static void enter(MfaPinChangeActivity screen, String pin) {
        // Appending K presses done after the digits, so pin must hold digits only. Each digit is
        // looked up by its numpad_ id name.
        MfaProvisioningTest.type(screen, pin + "K");
    }

    @Test
    public void changingThePin() throws Exception {
        String deviceId = MfaProvisioningTest.provision(backend);
        MainViewModel mainFrame = new MainViewModel(RuntimeEnvironment.getApplication(), new SavedStateHandle());
        // assignViewModel is static, so the screen built next picks up this view model. The test
        // keeps it to read the events queued for the page.
        MfaPinChangeActivity.assignViewModel(mainFrame);
        MfaPinChangeActivity screen = Robolectric.buildActivity(MfaPinChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaPinChangeActivity.class)).setup().get();
        TextView error = screen.findViewById(R.id.mfa_pin_error);
        // 1111 is not the provisioned 2580. The error text appears asynchronously, and the
        // device's failure count becomes 1.
        enter(screen, "1111");
        MainFrameTest.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.mfa_wrong_pin), error.getText().toString());
        assertEquals(Integer.valueOf(1), backend.failures.get(deviceId));

        enter(screen, "2580");
        // messageEvents turning NEW_PIN shows the old PIN was taken. Typing before that would
        // still feed the old-PIN step.
        MainFrameTest.waitFor(() -> screen.getViewModel().messageEvents.getValue() == PinType.NEW_PIN);
        // Entered twice, once as the new PIN and once as its confirmation.
        enter(screen, "7531");
        enter(screen, "7531");
        MainFrameTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The service takes the new PIN now (a change to itself is its check) and not the old one.
        MfaProvisioningTest.repository().changePin("7531".getBytes(), "7531".getBytes()).blockingGet();
        // onErrorReturnItem turns the service's refusal into a string, so the rejection of the old
        // PIN is asserted instead of thrown.
        assertEquals("refused", MfaProvisioningTest.repository().changePin("2580".getBytes(), "2580".getBytes())
                .map(r -> "accepted").onErrorReturnItem("refused").blockingGet());
        // The page learns that the PIN changed, and the MFA status again.
        assertTrue(mainFrame.mfaEventQueue.pending.toString(), mainFrame.mfaEventQueue.pending.stream()
                .anyMatch(m -> m.contains("MFA_PIN_CHANGED") && m.contains("\"success\":true")));
    }

    /** Turned after the old PIN was taken: the PINs stay with the screen and the change ends. */
    @Test
    public void changingThePinAcrossARotation() throws Exception {
        MfaProvisioningTest.provision(backend);
        MfaPinChangeActivity.assignViewModel(new MainViewModel(RuntimeEnvironment.getApplication(), new SavedStateHandle()));
        ActivityController<MfaPinChangeActivity> controller = Robolectric.buildActivity(MfaPinChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaPinChangeActivity.class)).setup();
        enter(controller.get(), "2580");
        MainFrameTest.waitFor(() -> controller.get().getViewModel().messageEvents.getValue() == PinType.NEW_PIN);
        // recreate destroys and rebuilds the activity as a rotation does. The new instance must
        // continue at the new-PIN step, still holding the old PIN that was taken.
        MfaPinChangeActivity screen = controller.recreate().get();
        enter(screen, "7531");
        enter(screen, "7531");
        MainFrameTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // blockingGet rethrows a refusal, so this passes only if the service now takes 7531,
        // meaning the change finished across the rebuild.
        MfaProvisioningTest.repository().changePin("7531".getBytes(), "7531".getBytes()).blockingGet();
    }

    @Test
    public void tooManyWrongPinsResetTheDevice() throws Exception {
        String deviceId = MfaProvisioningTest.provision(backend);
        // Four failures are recorded before the attempt, so the wrong 1111 below is the fifth.
        backend.failures.put(deviceId, 4);
        MfaPinChangeActivity.assignViewModel(new MainViewModel(RuntimeEnvironment.getApplication(), new SavedStateHandle()));
        MfaPinChangeActivity screen = Robolectric.buildActivity(MfaPinChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaPinChangeActivity.class)).setup().get();
        enter(screen, "1111");
        MainFrameTest.waitFor(screen::isFinishing);
        assertNull(MfaProvisioningTest.repository().getDeviceId());
        // The reset sets this static flag as well as starting the forgotten-PIN screen, checked
        // next.
        assertTrue(MfaPinForgotStartActivity.fromTooManyRetries);
        assertEquals(MfaPinForgotStartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForgottenPinStartsProvisioningAgain() throws Exception {
        MfaProvisioningTest.provision(backend);
        // The listener does nothing and the intro is shown. The test follows the started
        // activities, not the listener.
        MfaPinForgotStartActivity.assignViewModel(() -> { });
        MfaPinForgotStartActivity.assignSkipIntroFlag(false);
        MfaPinForgotStartActivity screen = Robolectric.buildActivity(MfaPinForgotStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaPinForgotStartActivity.class)).setup().get();
        screen.findViewById(R.id.mfa_provisioning_start).performClick();
        // The click removes the stored device id at once, before the new provisioning's page is
        // started.
        assertNull(MfaProvisioningTest.repository().getDeviceId());
        // The new provisioning's strong-auth page opens (MfaPinForgotObserver 0).
        Intent[] web = new Intent[1];
        MainFrameTest.waitFor(() -> (web[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(StrongAuthenticationWebActivity.class.getName(), web[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The new PIN ends at its own screen (PinCreationObserver), whose OK leaves the saved-PIN message.
        MfaPinCreationActivity pin = MfaProvisioningTest.createPin(web[0]);
        MainFrameTest.waitFor(pin::isFinishing);
        // The device id is back once the new PIN's screen has finished.
        assertNotNull(MfaProvisioningTest.repository().getDeviceId());
        Intent created = shadowOf(pin).getNextStartedActivity();
        assertEquals(MfaPinNewCreatedActivity.class.getName(), created.getComponent().getClassName());
        // nextTitle is static. Clearing it first makes the value checked after the click the one
        // the done button set.
        app.ui.base.BaseActivity.nextTitle = null;
        MfaPinNewCreatedActivity done = Robolectric.buildActivity(MfaPinNewCreatedActivity.class, created).setup().get();
        done.findViewById(R.id.mfa_done_button).performClick();
        assertTrue(done.isFinishing());
        assertEquals(done.getString(R.string.mfa_pin_saved), app.ui.base.BaseActivity.nextTitle);
    }
}
