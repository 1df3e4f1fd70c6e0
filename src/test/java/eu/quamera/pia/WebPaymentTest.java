/*
 * Tests PaytrailActivity and ThreeDSecureActivity, both handled as BrowserActivity. Each screen is
 * started with its extras, a redirect built by PaymentTerminal is passed to its web view client,
 * and the result it finishes with is read back. A terminal that was accept()ed yields a successful
 * PaymentResult; one that was not yields UNKNOWN_TERMINAL_ERROR. In every Paytrail case shown the
 * code is RESULT_OK, and a ProcessResult (Success, Failure or Cancellation) travels under a second
 * key. The 3-D Secure screen is checked with result code 1 and only its PaymentResult.
 */
package eu.quamera.pia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.quamera.pia.ui.webview.PaytrailActivity;
import eu.quamera.pia.ui.webview.ThreeDSecureActivity;
import payment.error.ErrorCode;
import payment.model.MerchantInfo;
import payment.model.PaymentResult;
import payment.model.TransactionInfo;
import standin.PaymentTerminal;
import web.BrowserActivity;

/** Paytrail and 3-D Secure payments in their web views, against the terminal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebPaymentTest {
    /**
     * Given to each screen at start and used again as the target of the terminal's redirect, so
     * the redirect points at the URL the screen was told to expect.
     */
    private static final String RETURN_URL = "postipia://payment/return";

    @Test
    public void paytrailAccepted() {
        PaytrailActivity activity = paytrail();
        redirect(activity, new PaymentTerminal().accept());
        // result() first asserts that the screen is finishing and set the given code, and only
        // then reads the PaymentResult.
        assertTrue(result(activity, Activity.RESULT_OK).success);
        assertTrue(processResult(activity) instanceof ProcessResult.Success);
    }

    @Test
    public void paytrailDeclined() {
        PaytrailActivity activity = paytrail();
        // A terminal never accept()ed answers with a decline; the screen still reports RESULT_OK
        // and carries the failure in the result's error code.
        redirect(activity, new PaymentTerminal());
        assertEquals(ErrorCode.UNKNOWN_TERMINAL_ERROR, result(activity, Activity.RESULT_OK).error.code);
        assertTrue(processResult(activity) instanceof ProcessResult.Failure);
    }

    @Test
    public void paytrailCancelledWithBack() {
        PaytrailActivity activity = paytrail();
        // Back pressed before any redirect still gives RESULT_OK, but the result is unsuccessful
        // and the process result is a Cancellation.
        activity.onBackPressed();
        assertFalse(result(activity, Activity.RESULT_OK).success);
        assertTrue(processResult(activity) instanceof ProcessResult.Cancellation);
    }

    @Test
    public void threeDSecureAccepted() {
        ThreeDSecureActivity activity = threeDSecure();
        redirect(activity, new PaymentTerminal().accept());
        // This screen reports with result code 1, not RESULT_OK (which is -1 on Android).
        assertTrue(result(activity, 1).success);
    }

    @Test
    public void threeDSecureDeclined() {
        ThreeDSecureActivity activity = threeDSecure();
        redirect(activity, new PaymentTerminal());
        assertEquals(ErrorCode.UNKNOWN_TERMINAL_ERROR, result(activity, 1).error.code);
    }

    private PaytrailActivity paytrail() {
        // The transaction id "T1" given here must appear as the transactionId query parameter of
        // the page the screen loads; redirect() reuses the same id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaytrailActivity.class)
                .putExtra("BUNDLE_MERCHANT_INFO", new MerchantInfo("M1", true))
                .putExtra("BUNDLE_TRANSACTION_INFO", new TransactionInfo("T1", RETURN_URL));
        PaytrailActivity activity = Robolectric.buildActivity(PaytrailActivity.class, intent).setup().get();
        assertEquals("T1", Uri.parse(shadowOf(activity.webView).getLastLoadedUrl()).getQueryParameter("transactionId"));
        return activity;
    }

    /** Started as the card payment screen starts it when the bank asks for 3-D Secure. */
    private ThreeDSecureActivity threeDSecure() {
        // Only the page HTML and the success redirect are passed; setup() runs the whole start
        // lifecycle before the test redirects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeDSecureActivity.class)
                .putExtra("bundle_html", "<html><body><form action=\"acs\"></form></body></html>")
                .putExtra("bundle_redirect_ok", RETURN_URL);
        return Robolectric.buildActivity(ThreeDSecureActivity.class, intent).setup().get();
    }

    /** The terminal's redirect reaches the web view's client as the WebView hands it over. */
    private static void redirect(BrowserActivity activity, PaymentTerminal terminal) {
        // terminal.redirect builds the request for RETURN_URL and transaction "T1", matching what
        // the screens were started with.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, terminal.redirect(RETURN_URL, "T1"));
    }

    private static PaymentResult result(Activity activity, int resultCode) {
        // Checked first so that a screen which ignored the redirect fails here rather than on a
        // missing result intent.
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        // Null if the screen put no PaymentResult under this key.
        return shadowOf(activity).getResultIntent().getParcelableExtra("PIA_RESULT_INTENT_KEY");
    }

    private static Object processResult(Activity activity) {
        // Returns Object so the Paytrail tests can check the ProcessResult subtype with
        // instanceof.
        return shadowOf(activity).getResultIntent().getSerializableExtra("PROCESS_RESULT_INTENT_KEY");
    }
}
