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
        int[] completed = new int[1];
        MfaAddBiometricsActivity.listener = () -> completed[0]++;
        MfaAddBiometricsActivity screen = Robolectric.buildActivity(MfaAddBiometricsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfaAddBiometricsActivity.class).putExtra("PIN", "2580")).setup().get();
        screen.findViewById(R.id.mfa_bio_enable).performClick();
        MainFrameTest.waitFor(screen::isFinishing);
        assertTrue(MfaProvisioningTest.repository().hasBiometrics());
        assertEquals(1, completed[0]);

        String tx = backend.addPendingAuthorization();
        MfaAuthenticationActivity approval = MfaApprovalTest.open(true);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        MainFrameTest.waitFor(approval::isFinishing);
        assertEquals("approved", backend.authorizations.get(tx));
    }

    @Test
    public void thePromotionTurnsAppSecurityOn() throws Exception {
        // Once its page is up (here the 15 s wait ends) the main frame opens the promotion.
        com.jalviza.arrow.ui.mainframe.MainWebActivity frame = MainFrameTest.openFromLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
        Intent promo = null;
        for (Intent next; promo == null && (next = shadowOf(frame).getNextStartedActivity()) != null; ) {
            promo = AppSecurityPromoActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        org.junit.Assert.assertNotNull(promo);
        AppSecurityPromoActivity screen = Robolectric.buildActivity(AppSecurityPromoActivity.class, promo).setup().get();
        screen.findViewById(R.id.promo_positive).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(screen.getSharedPreferences("com.jalviza.arrow.settings", 0).getBoolean("requireUserAuthentication", false));
    }
}
