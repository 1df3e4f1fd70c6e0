/*
 * Robolectric tests of PayPalActivity for merchant M1. SdkConfig's backendUrl is pointed at a
 * local PaymentBackend, and the main looper is idled until the web view loads the checkout page,
 * whose token must match the activity's pendingToken. A PaymentTerminal redirect to the wallet
 * return URL is passed to the web view client, and the PaymentResult is read from the result
 * intent. A second test uses a MockWebServer that holds its registration answer until the activity
 * is stopped, then checks that the page opens on resume.
 */
package eu.quamera.pia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.SdkConfig;
import eu.quamera.pia.ui.webview.PayPalActivity;
import payment.error.ErrorCode;
import payment.model.MerchantInfo;
import payment.model.PaymentResult;
import standin.PaymentBackend;
import standin.PaymentTerminal;

/** PayPal: registered with the back end stand-in, its page opened in the web view, the terminal's redirect ends it. */
@RunWith(RobolectricTestRunner.class)
public class PayPalPaymentTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own backend, and the After
     * method closes it.
     */
    private final PaymentBackend backend = new PaymentBackend();

    /**
     * The constructor declares Exception because the backend field initializer runs inside it.
     */
    public PayPalPaymentTest() throws Exception {
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void acceptedAndDeclined() {
        PayPalActivity accepted = payPal();
        redirect(accepted, new PaymentTerminal().accept());
        assertTrue(result(accepted).success);
        assertTrue(accepted.isFinishing());

        PayPalActivity declined = payPal();
        // A terminal that was never told accept() gives a redirect that ends in
        // UNKNOWN_TERMINAL_ERROR.
        redirect(declined, new PaymentTerminal());
        assertEquals(ErrorCode.UNKNOWN_TERMINAL_ERROR, result(declined).error.code);
    }

    /** The registration's answer comes while the user is away from the screen: the page opens on the return. */
    @Test
    public void answerWhileAwayOpensThePageOnReturn() throws Exception {
        java.util.concurrent.CountDownLatch away = new java.util.concurrent.CountDownLatch(1);
        try (okhttp3.mockwebserver.MockWebServer register = new okhttp3.mockwebserver.MockWebServer()) {
            register.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
                @Override
                public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) throws InterruptedException {
                    // The answer is held on the server thread until the test has stopped the
                    // activity.
                    away.await();
                    return new okhttp3.mockwebserver.MockResponse().setBody("{\"walletUrl\":\"" + backend.url() + "/paypal/checkout?token=M1-9\",\"transactionId\":\"M1-9\"}");
                }
            });
            // Registration goes to this server, but the walletUrl it returns still points at the
            // payment backend.
            SdkConfig.getInstance().backendUrl = "http://127.0.0.1:" + register.getPort();
            org.robolectric.android.controller.ActivityController<PayPalActivity> screen = Robolectric.buildActivity(PayPalActivity.class, start()).setup();
            PayPalActivity activity = screen.get();
            // The activity is stopped before the latch is released, so the answer arrives while
            // the screen is away.
            screen.pause().stop();
            away.countDown();
            long end = System.currentTimeMillis() + 5000;
            // The loop idles the main looper for up to 5 seconds so posted callbacks run. If it
            // times out, the assertions below fail.
            while (activity.redirectUrl == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            screen.restart().resume();
            assertEquals(backend.url() + "/paypal/checkout?token=M1-9", shadowOf(activity.webView).getLastLoadedUrl());
            assertEquals("M1-9", activity.pendingToken);
        }
    }

    /** The start intent of a payment of merchant M1. */
    private static Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), PayPalActivity.class)
                .putExtra("BUNDLE_MERCHANT_INFO", new MerchantInfo("M1", true));
    }

    private PayPalActivity payPal() {
        SdkConfig.getInstance().backendUrl = backend.url();
        PayPalActivity activity = Robolectric.buildActivity(PayPalActivity.class, start()).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // The loop polls every 20 ms and fails after 5 seconds if no page has been loaded.
        while (shadowOf(activity.webView).getLastLoadedUrl() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            if (System.currentTimeMillis() > end) throw new AssertionError("no PayPal page");
        }
        Uri page = Uri.parse(shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("/paypal/checkout", page.getPath());
        try {
            // This checks that the loaded URL is really served, answering HTTP 200.
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(page.toString()).openConnection()).getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        assertEquals(page.getQueryParameter("token"), activity.pendingToken);
        return activity;
    }

    private static void redirect(PayPalActivity activity, PaymentTerminal terminal) {
        // Calling the client directly acts as the web view navigating to the terminal's redirect,
        // which is built from the app's return URL and the pending token.
        String returnUrl = activity.getString(R.string.pia_wallet_return_url);
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, terminal.redirect(returnUrl, activity.pendingToken));
    }

    private static PaymentResult result(Activity activity) {
        // Declined payments also finish with RESULT_OK, and any failure is carried in the
        // PaymentResult's error.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("PIA_RESULT_INTENT_KEY");
    }
}
