package eu.quamera.pia.ui.webview;

import payment.model.MerchantInfo;
import payment.model.PaymentResult;
import payment.model.TransactionInfo;

import launcher.ActivityLauncher;

import payment.error.ErrorCode;
import payment.error.PaymentError;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import eu.quamera.pia.PaytrailError;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.R;
import eu.quamera.pia.WebviewError;

import web.BrowserActivity;

/**
 * The activity for a user to make a Paytrail payment in the Nets payment terminal.
 */
public class PaytrailActivity extends BrowserActivity {

    public MerchantInfo merchantInfo;
    public TransactionInfo transactionInfo;

    @Override
    public final boolean allowsBack() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // All window setup happens before super.onCreate, because features must be requested
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // The intent extras take precedence over the saved state
        Bundle bundle;
        // Any intent extras win over the saved state, which is read only when the intent carries
        // no extras at all.
        if (this.getIntent().getExtras() != null) {
            bundle = this.getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        // Ensure the presence and validity of input data
        if (bundle != null) {
            if (bundle.containsKey("BUNDLE_MERCHANT_INFO")) {
                merchantInfo = bundle.getParcelable("BUNDLE_MERCHANT_INFO");
            }
        }

        // A null merchant, or a null or empty merchant id, throws IllegalArgumentException before
        // anything loads.
        if (merchantInfo == null || merchantInfo.merchantId == null || merchantInfo.merchantId.isEmpty()) {
            throw new IllegalArgumentException(getString(R.string.illegal_arguments_merchant_info));
        }

        if (bundle != null) {
            if (bundle.containsKey("BUNDLE_TRANSACTION_INFO")) {
                transactionInfo = bundle.getParcelable("BUNDLE_TRANSACTION_INFO");
            }
        }

        // A missing transaction info, or a null or empty id or return URL, throws
        // NullPointerException.
        if (transactionInfo == null) { throw new NullPointerException(); }

        String transactionID = transactionInfo.transactionId;
        if (transactionID == null) { throw new NullPointerException(); }
        if (transactionID.isEmpty()) { throw new NullPointerException(); }

        String returnURL = transactionInfo.returnUrl;
        if (returnURL == null) { throw new NullPointerException(); }
        if (returnURL.isEmpty()) { throw new NullPointerException(); }

        // From here the return URL is the redirect this browser activity compares against.
        redirectUrl = transactionInfo.returnUrl;

        String urlToBankServiceProvider =
            (merchantInfo.testMode ? "https://test.epayment.quamera.eu/" : "https://epayment.quamera.eu/") +
            "Terminal/default.aspx?merchantId=" +
            merchantInfo.merchantId +
            "&transactionId=" +
            transactionInfo.transactionId;

        progressView.setVisible(true);

        webView.loadUrl(urlToBankServiceProvider);
    }

    @Override
    public final void onPageStarted(String url) {
        // nothing to do
    }

    // region ==================== WebViewActivity callbacks =========================

    /**
     * Called when the WebView redirects to a URL not recognized as productive or with a known error code.
     */
    @Override
    public final void onRedirectUrlUnrecognized(String redirectUrl) {
        fail(new WebviewError.RedirectURLWithUnrecognizedResponseCode(redirectUrl), ErrorCode.UNKNOWN_TERMINAL_ERROR);
    }

    /**
     * Called when the WebView redirects to the return URL.
     */
    @Override
    public final void onSuccess() {
        finishWithResult(
            new ProcessResult.Success((ActivityLauncher) null),
            new PaymentResult(true)
        );
    }

    /**
     * Called when the WebView redirects to the URL normally indicating cancellation.
     */
    @Override
    public final void onCancel() {
        finishWithResult(
            new ProcessResult.Cancellation((ActivityLauncher) null, "User cancelled"),
            new PaymentResult(false)
        );
    }

    /**
     * Called when the WebView redirects to an URL that could be the return URL or cancellation URL but cannot be determined
     * to be either of them.
     */
    @Override
    public final void onUnknownRedirectUrl(String redirectUrl) {
        fail(new WebviewError.UnknownRedirectURL(redirectUrl), ErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL);
    }

    /**
     * Called when the WebView redirects to the return URL, but the redirect URL itself contains an error message or URL.
     */
    @Override
    public final void onRedirectWithCancellation(String resultUrl, String cancelUrl) {
        fail(new WebviewError.RedirectWithCancellation(resultUrl, cancelUrl), ErrorCode.TERMINAL_VALIDATION_ERROR);
    }

    /**
     * Called when the redirect URL was not specified.
     */
    @Override
    public final void onMissingRedirectUrl(String url) {
        fail(new WebviewError.TerminalResponseMissingRedirectURL(url), ErrorCode.TRANSACTION_INFO_NULL);
    }

    // endregion

    public final void fail(WebviewError webviewError, ErrorCode pragueEmulationErrorCode){
        finishWithResult(
            new ProcessResult.Failure<>((ActivityLauncher) null, new PaytrailError.Webview(webviewError)),
            new PaymentResult(new PaymentError(pragueEmulationErrorCode))
        );
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only merchant info is saved; transaction info is never written to the state.
        outState.putParcelable("BUNDLE_MERCHANT_INFO", merchantInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onStop runs before onDestroy, so the hide in onStop still sees the view before it is
        // cleared here.
        progressView = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        progressView.hide();
    }
}
