package com.jalviza.arrow.ui.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;
import com.jalviza.arrow.ui.web.StrongAuthenticationWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Changing the PIN (a wrong old PIN refused and counted) and the forgotten PIN, as the main frame starts them. */
@RunWith(RobolectricTestRunner.class)
public class MfaPinChangeTest extends MfaScreenTest {
    final int[] finished = new int[1];
    final MfaPinChangeInterface mainFrame = new MfaPinChangeInterface() {
        @Override
        public void onFinished() {
            finished[0]++;
        }

        @Override
        public void onMfaReset() {
        }
    };

    @Test
    public void changingThePin() throws Exception {
        String deviceId = MfaProvisioningTest.provision(backend);
        MfaPinChangeActivity.assignViewModel(mainFrame);
        MfaPinChangeActivity screen = Robolectric.buildActivity(MfaPinChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaPinChangeActivity.class)).setup().get();
        TextView error = screen.findViewById(R.id.mfa_pin_error);
        MfaProvisioningTest.type(screen, "1111K");
        MainFrameTest.waitFor(() -> error.length() > 0);
        assertEquals(screen.getString(R.string.mfa_wrong_pin), error.getText().toString());
        assertEquals(Integer.valueOf(1), backend.failures.get(deviceId));

        MfaProvisioningTest.type(screen, "2580K");
        MainFrameTest.waitFor(() -> screen.getStep() == MfaPinChangeActivity.Step.NEW_PIN);
        MfaProvisioningTest.type(screen, "7531K7531K");
        MainFrameTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // The service takes the new PIN now (a change to itself is its check) and not the old one.
        MfaProvisioningTest.repository().changePin("7531".getBytes(), "7531".getBytes()).blockingGet();
        assertEquals("refused", MfaProvisioningTest.repository().changePin("2580".getBytes(), "2580".getBytes())
                .map(r -> "accepted").onErrorReturnItem("refused").blockingGet());
        assertEquals(1, finished[0]);
    }

    @Test
    public void aForgottenPinStartsProvisioningAgain() throws Exception {
        MfaProvisioningTest.provision(backend);
        MfaPinForgotStartActivity.assignViewModel(() -> { });
        MfaPinForgotStartActivity.assignSkipIntroFlag(false);
        MfaPinForgotStartActivity screen = Robolectric.buildActivity(MfaPinForgotStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaPinForgotStartActivity.class)).setup().get();
        screen.findViewById(R.id.mfa_provisioning_start).performClick();
        assertNull(MfaProvisioningTest.repository().getDeviceId());
        // The new provisioning's strong-auth page opens (MfaPinForgotObserver 0).
        Intent[] web = new Intent[1];
        MainFrameTest.waitFor(() -> (web[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(StrongAuthenticationWebActivity.class.getName(), web[0].getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
