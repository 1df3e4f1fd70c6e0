/*
 * Runs WalletPaymentActivity with its settings in the SdkConfig singleton and a PaymentBackend
 * created for each test. start sets the wallet type and back-end address, then builds the activity
 * with merchant info. openWallet also installs the wallet package and polls until the activity
 * starts a VIEW intent. Tests answer that intent with WalletApp and hand the reply back through
 * controller.newIntent, as the wallet would. result requires the activity to be finishing with
 * RESULT_OK and reads its PaymentResult, so failures also arrive as OK results carrying an error.
 */
package eu.quamera.pia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import config.SdkConfig;
import eu.quamera.pia.ui.wallet.WalletPaymentActivity;
import payment.error.ErrorCode;
import payment.model.MerchantInfo;
import payment.model.PaymentResult;
import standin.PaymentBackend;
import standin.WalletApp;

/** Swish and Vipps payments through WalletPaymentActivity, against the back end and wallet stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WalletPaymentTest {
    private final PaymentBackend backend = new PaymentBackend();
    /**
     * Set by start; result reads it, so start must run before result.
     */
    private ActivityController<WalletPaymentActivity> controller;

    /**
     * The field initializer can throw a checked exception, so the constructor declares it.
     */
    public WalletPaymentTest() throws Exception {
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void swishAcceptedReturnsSuccess() throws Exception {
        // Wallet type 5 with its package installed; the returned intent carries the data the app
        // sent to the wallet.
        Intent wallet = openWallet(5, "se.bankgirot.swish");
        // accept() makes WalletApp answer with an accepting reply built from that data, delivered
        // to the running activity through newIntent.
        controller.newIntent(new WalletApp().accept().answer(wallet.getData()));
        assertTrue(result().success);
    }

    @Test
    public void vippsAcceptedReturnsSuccess() throws Exception {
        Intent wallet = openWallet(4, "no.dnb.vipps");
        controller.newIntent(new WalletApp().accept().answer(wallet.getData()));
        assertTrue(result().success);
    }

    @Test
    public void vippsDeclinedReturnsVippsError() throws Exception {
        Intent wallet = openWallet(4, "no.dnb.vipps");
        // Without accept the reply is a decline, which must come back as VIPPS_ERROR with status
        // code 302.
        controller.newIntent(new WalletApp().answer(wallet.getData()));
        PaymentResult result = result();
        assertFalse(result.success);
        assertEquals(ErrorCode.VIPPS_ERROR, result.error.code);
        assertEquals(Integer.valueOf(302), result.error.statusCode);
    }

    @Test
    public void vippsReturnWithoutStatusIsAVippsError() throws Exception {
        openWallet(4, "no.dnb.vipps");
        // The return intent carries no status at all and must still end as VIPPS_ERROR.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("postipia://wallet")));
        assertEquals(ErrorCode.VIPPS_ERROR, result().error.code);
    }

    @Test
    public void missingWalletAppIsReported() {
        // No package is installed, so the wallet app cannot be found.
        start(5);
        assertEquals(ErrorCode.WALLET_APP_NOT_FOUND, result().error.code);
    }

    /** With no back-end address set the payment ends with REQUEST_FAILED instead of hanging. */
    @Test
    public void missingBackendAddressFailsTheRequest() throws InterruptedException {
        PackageInfo info = new PackageInfo();
        info.packageName = "se.bankgirot.swish";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        start(5, null);
        // Polls at most 250 times at 20 ms, about five seconds, running the main looper each time
        // so that work posted from background threads can finish the activity.
        for (int i = 0; i < 250 && !controller.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(ErrorCode.REQUEST_FAILED, result().error.code);
    }

    private void start(int walletType) {
        start(walletType, backend.url());
    }

    private void start(int walletType, String backendUrl) {
        // SdkConfig is a shared singleton, so each start overwrites both values.
        SdkConfig.getInstance().walletType = walletType;
        SdkConfig.getInstance().backendUrl = backendUrl;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletPaymentActivity.class)
                .putExtra("BUNDLE_MERCHANT_INFO", new MerchantInfo("M1", false));
        controller = Robolectric.buildActivity(WalletPaymentActivity.class, intent).setup();
    }

    /** Starts the payment with the wallet app installed and waits until it opens the wallet app. */
    private Intent openWallet(int walletType, String walletPackage) throws InterruptedException {
        PackageInfo info = new PackageInfo();
        info.packageName = walletPackage;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        start(walletType);
        // Same bound of 250 tries at 20 ms; the first started intent is taken as the wallet
        // launch.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            if (started != null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the wallet app was not opened");
    }

    private PaymentResult result() {
        WalletPaymentActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is the parcelable under "BUNDLE_COMPLETE_RESULT" in the result intent.
        return shadowOf(activity).getResultIntent().getParcelableExtra("BUNDLE_COMPLETE_RESULT");
    }
}
