/*
 * Continues from a provisioning made by MfaProvisioningTest.provision. With the biometric
 * manager's shadow reporting that authentication is possible, it replays the biometrics intent
 * that provisioning captured and enables biometrics. It then approves a pending authorization
 * through the shadowed biometric prompt instead of a PIN. A second test checks that the promotion
 * screen's positive button stores requireUserAuthentication in the app's settings preferences.
 */
package com.jalviza.arrow.ui.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** Adding biometrics (then approving with the device's biometric prompt) and the app security promotion. */
@RunWith(RobolectricTestRunner.class)
public class MfaBiometricsTest extends MfaScreenTest {
    @Test
    public void biometricsAddedThenAnApprovalWithThem() throws Exception {
        MfaProvisioningTest.provision(backend);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The screen that provisioning opened, with its PIN and the main frame's listener.
        int ended = MfaProvisioningTest.ended[0];
        // Replays the intent that provisioning captured, which carries PIN 2580. The click must
        // fire the ended listener exactly once, as the counts before and after show.
        MfaAddBiometricsActivity screen = Robolectric.buildActivity(MfaAddBiometricsActivity.class, MfaProvisioningTest.biometrics).setup().get();
        screen.findViewById(R.id.mfa_bio_enable).performClick();
        MainFrameTest.waitFor(screen::isFinishing);
        assertTrue(MfaProvisioningTest.repository().hasBiometrics());
        assertEquals(ended + 1, MfaProvisioningTest.ended[0]);

        String tx = backend.addPendingAuthorization();
        MfaAuthenticationActivity approval = MfaApprovalTest.open(true);
        // Idles first, so the prompt the approval screen posts is the current session when the
        // shadow completes it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        MainFrameTest.waitFor(approval::isFinishing);
        assertEquals("approved", backend.authorizations.get(tx));
    }

    @Test
    public void thePromotionTurnsAppSecurityOn() {
        AppSecurityPromoActivity screen = Robolectric.buildActivity(AppSecurityPromoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppSecurityPromoActivity.class)).setup().get();
        screen.findViewById(R.id.promo_positive).performClick();
        assertTrue(screen.isFinishing());
        // The file name and key must match what the app writes. The default false makes the assert
        // fail if nothing was stored.
        assertTrue(screen.getSharedPreferences("com.jalviza.arrow.settings", 0).getBoolean("requireUserAuthentication", false));
    }
}
