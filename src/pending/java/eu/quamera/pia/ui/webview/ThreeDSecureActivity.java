package eu.quamera.pia.ui.webview;

import Z3.ActionHandler;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.material.datepicker.j_2;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.WebviewError;

import j.ThreeDSecureView;

import k.WebViewActivity;

import D0.AppConfig;

import v.AlertDialogParams;

import c.DialogClickListener;

import U7.ActivityLauncher;

import X7.ErrorCode;
import X7.PaymentError;

import Y7.PaymentResult;

/**
 * Activity to display 3D secure webpage, for card payments
 */
public class ThreeDSecureActivity extends WebViewActivity implements ThreeDSecureView {

    public String html;
    public j_2 controller;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        j_2 controller = new j_2(18);
        controller.L = this;
        this.controller = controller;

        // Extract the input bundle
        Bundle bundle;
        if (this.getIntent().getExtras() != null) {
            bundle = this.getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }

        ThreeDSecureView view = (ThreeDSecureView) controller.L;
        if (view != null) {
            ThreeDSecureActivity activity = (ThreeDSecureActivity) view;
            if (bundle != null && bundle.containsKey("bundle_html")) {
                activity.html = bundle.getString("bundle_html");
            }
            String html = activity.html;
            if (html == null || html.isEmpty()) {
                activity.finishWithResult(
                    new ProcessResult.Failure<>((ActivityLauncher) null, new CardProcessError.Missing3DSHtml(activity.html)),
                    new PaymentResult(new PaymentError(ErrorCode.THREE_D_SECURE_PAGE_NOT_FOUND,
                        "The HTML string for loading the 3D Secure webpage is null or empty"))
                );
                return;
            }
        }

        ThreeDSecureView loadingView = (ThreeDSecureView) this.controller.L;
        if (loadingView != null) {
            ThreeDSecureActivity activity = (ThreeDSecureActivity) loadingView;
            String html = activity.html;
            activity.progressView.setVisible(false);
            String encodedHtml = Base64.encodeToString(html.getBytes(), Base64.NO_PADDING);
            activity.webView.loadData(encodedHtml, "text/html", "base64");
        }
    }

    /**
     * Opens the BankID app, with the given URL if there is one, or its store page when the app is missing.
     */
    @Override
    public final void onPageStarted(String url) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.bankid.bus");
        if (launchIntent != null) {
            if (url == null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.bankid.bus");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.bankid.bus"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No store app either: inform the user in a dialog
                String title = getString(2131952073);
                String message = getString(2131952064);
                String buttonText = getString(2131952062);
                ActionHandler handler = new ActionHandler(18);
                try {
                    AppConfig builder = new AppConfig(this);
                    AlertDialogParams params = (AlertDialogParams) builder.params;
                    if (title != null) {
                        params.title = title;
                    }
                    params.message = message;
                    params.cancelable = false;
                    builder.setButton(buttonText, new DialogClickListener(handler, 0));
                    Dialog dialog = builder.create();
                    dialog.show();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // region ==================== WebViewActivity callbacks =========================

    /**
     * Called when the WebView redirects to a URL not recognized as productive or with a known error code.
     */
    @Override
    public final void onRedirectUrlUnrecognized(String url) {
        fail(
            new CardProcessError.ThreeDSWebview(new WebviewError.RedirectURLWithUnrecognizedResponseCode(url)),
            ErrorCode.UNKNOWN_TERMINAL_ERROR
        );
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
        fail(
            new CardProcessError.ThreeDSWebview(new WebviewError.UnknownRedirectURL(redirectUrl)),
            ErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL
        );
    }

    /**
     * Called when the WebView redirects to the return URL, but the redirect URL itself contains an error message or URL.
     */
    @Override
    public final void onRedirectWithCancellation(String successUrl, String cancelUrl) {
        fail(
            new CardProcessError.ThreeDSWebview(new WebviewError.RedirectWithCancellation(successUrl, cancelUrl)),
            ErrorCode.TERMINAL_VALIDATION_ERROR
        );
    }

    /**
     * Called when the redirect URL was not specified.
     */
    @Override
    public final void onMissingRedirectUrl(String url) {
        fail(
            new CardProcessError.ThreeDSWebview(new WebviewError.TerminalResponseMissingRedirectURL(url)),
            ErrorCode.TRANSACTION_INFO_NULL
        );
    }

    // endregion

    public final void fail(CardProcessError.ThreeDSWebview cardProcessError, ErrorCode errorCode){
        finishWithResult(
            new ProcessResult.Failure<>((ActivityLauncher) null, cardProcessError),
            new PaymentResult(new PaymentError(errorCode))
        );
    }

    @Override
    public final boolean allowsBack() {
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("bundle_html", html);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        this.controller = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        controller.L = null;
    }

    @Override
    public final void finishWithResult(ProcessResult result, PaymentResult payment) {
        Intent intent = new Intent();
        intent.putExtra("PROCESS_RESULT_INTENT_KEY", result);
        intent.putExtra("PIA_RESULT_INTENT_KEY", (Parcelable) payment);
        setResult(1, intent);
        finish();
    }

}
