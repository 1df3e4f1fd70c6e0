package eu.quamera.pia.ui.webview;


import launcher.ActivityLauncher;

import payment.error.ErrorCode;
import payment.error.PaymentError;

import Y2.PaymentPresenter;

import payment.model.MerchantInfo;
import payment.model.PaymentResult;

import a9.PaymentRunnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import eu.quamera.pia.PayPalError;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.R;
import eu.quamera.pia.WebviewError;

import presentation.ActivityController;
import presentation.ActivityView;

import web.BrowserActivity;

/**
 * The activity for a user to visit PayPal and make a payment.
 */
public class PayPalActivity extends BrowserActivity implements ActivityView {

    public static final int RESULT_CODE = 0;

    public ActivityController controller;

    public MerchantInfo merchantInfo;

    /** The token of the payment whose PayPal page is shown. */
    public String pendingToken;

    /** The registration's answer that came while the screen was stopped; handed on when it starts again. */
    public shared.NavigationEvent stoppedEvent;

    @Override
    public final boolean allowsBack() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the controller.
        ActivityController controller = new ActivityController();
        controller.view = this;
        this.controller = controller;

        // The merchant info is read from the intent extras only
        ActivityView view = controller.view;
        if (view != null) {
            PayPalActivity activity = (PayPalActivity) view;
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null
                    && activity.getIntent().getExtras().containsKey("BUNDLE_MERCHANT_INFO")) {
                activity.merchantInfo = activity.getIntent().getExtras().getParcelable("BUNDLE_MERCHANT_INFO");
            }
            if (activity.merchantInfo == null) {
                throw new IllegalArgumentException(activity.getString(R.string.illegal_arguments_merchant_info));
            }
        }

        controller.presenter = new PaymentPresenter();
        controller.handler = new Handler(Looper.getMainLooper());
        // Was TaskDispatcher(controller, 24): the registration's answer, on the main thread.
        controller.task = event -> {
            // Events arriving while the view is detached wait for the screen to start again.
            if (controller.view == null) {
                stoppedEvent = event;
            } else {
                setLoading(false);
                // Action 3 loads the URL in the web view and keeps the token for it; every other
                // action is handed to the activity on the UI thread.
                if (event.action == 3) {
                    pendingToken = (String) event.value;
                    progressView.setVisible(true);
                    webView.loadUrl((String) event.url);
                } else {
                    runOnUiThread(new paypal.ResultRunnable(this, event));
                }
            }
        };
        controller.presenter.listener = controller;

        ActivityView loadingView = this.controller.view;
        if (loadingView != null) {
            ((PayPalActivity) loadingView).setLoading(true);
            new Thread(new PaymentRunnable(this.controller.presenter, false)).start();
        }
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

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("BUNDLE_MERCHANT_INFO", merchantInfo);
        super.onSaveInstanceState(outState);
    }
    public final void fail(WebviewError error, ErrorCode pragueEmulationErrorCode){
        finishWithResult(
            new ProcessResult.Failure<>((ActivityLauncher) null, new PayPalError.Webview(error)),
            new PaymentResult(new PaymentError(pragueEmulationErrorCode))
        );
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        this.controller = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        controller.view = this;
        shared.NavigationEvent event = stoppedEvent;
        stoppedEvent = null;
        if (event != null) {
            controller.task.accept(event);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        controller.view = null;
    }
}
