/*
 * Shows a 3D Secure page from HTML passed in the launching intent or saved state in the inherited
 * WebView, and turns the redirects that BrowserActivity reports into one outcome for the caller.
 * onCreate reads the HTML and the success redirect URL, finishes at once when the HTML is null or
 * empty, and otherwise loads it as Base64 data. Each redirect callback ends in finishWithResult,
 * directly for success and cancel or through fail for the four error cases, which wrap the
 * WebviewError in CardProcessError.ThreeDSWebview. onPageStarted opens an external app, or its
 * store page or a dialog when that app is missing.
 */
package eu.quamera.pia.ui.webview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;

import eu.quamera.pia.CardProcessError;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.R;
import eu.quamera.pia.WebviewError;

import presentation.ActivityController;
import presentation.ThreeDSecureView;

import web.BrowserActivity;

import launcher.ActivityLauncher;

import payment.error.ErrorCode;
import payment.error.PaymentError;

import payment.model.PaymentResult;

/**
 * Activity to display 3D secure webpage, for card payments
 */
public class ThreeDSecureActivity extends BrowserActivity implements ThreeDSecureView {

    public String html;
    public ActivityController controller;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityController controller = new ActivityController();
        controller.view = this;
        this.controller = controller;

        // Extract the input bundle
        Bundle bundle;
        // Intent extras take precedence; the saved state is used only when the intent carries no
        // extras.
        if (this.getIntent().getExtras() != null) {
            bundle = this.getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }

        // controller.view was just set to this activity, so this branch runs during onCreate.
        ThreeDSecureView view = (ThreeDSecureView) controller.view;
        if (view != null) {
            ThreeDSecureActivity activity = (ThreeDSecureActivity) view;
            // The redirect URL is read only together with the HTML; getString returns null for a
            // missing key.
            if (bundle != null && bundle.containsKey("bundle_html")) {
                activity.html = bundle.getString("bundle_html");
                activity.redirectUrl = bundle.getString("bundle_redirect_ok");
            }
            String html = activity.html;
            // With no HTML there is nothing to load: the activity finishes with
            // THREE_D_SECURE_PAGE_NOT_FOUND and returns, so the load step below never gets a null
            // or empty string.
            if (html == null || html.isEmpty()) {
                activity.finishWithResult(
                    new ProcessResult.Failure<>((ActivityLauncher) null, new CardProcessError.Missing3DSHtml(activity.html)),
                    new PaymentResult(new PaymentError(ErrorCode.THREE_D_SECURE_PAGE_NOT_FOUND,
                        "The HTML string for loading the 3D Secure webpage is null or empty"))
                );
                return;
            }
        }

        ThreeDSecureView loadingView = (ThreeDSecureView) this.controller.view;
        if (loadingView != null) {
            ThreeDSecureActivity activity = (ThreeDSecureActivity) loadingView;
            String html = activity.html;
            activity.progressView.setVisible(false);
            // loadData treats non-Base64 data as URL-encoded, so characters such as % or # in the
            // HTML could break the page; Base64 avoids that. Padding is dropped, so "<a" encodes
            // to PGE rather than PGE=, while "<p>" gives PHA+.
            String encodedHtml = Base64.encodeToString(html.getBytes(), Base64.NO_PADDING);
            activity.webView.loadData(encodedHtml, "text/html", "base64");
        }
    }

    /**
     * Opens the BankID app, with the given URL if there is one, or its store page when the app is missing.
     */
    @Override
    public final void onPageStarted(String url) {
        // Null when the package is not installed or has no launcher activity, which selects the
        // store branch.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.bankid.bus");
        if (launchIntent != null) {
            // With no URL the app is just launched in a new task; with a URL, an ACTION_VIEW
            // intent limited to that package opens the URL in it.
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
            // Throws ActivityNotFoundException when no installed app handles market: links, which
            // falls back to the dialog.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No store app either: inform the user in a dialog
                String title = getString(R.string.pia_bankid_missing_title);
                String message = getString(R.string.pia_bankid_missing_message);
                String buttonText = getString(R.string.pia_button_ok);
                // Any failure while building or showing the dialog is ignored, so this callback
                // never throws from here.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    if (title != null) {
                        builder.setTitle(title);
                    }
                    builder.setMessage(message);
                    // The dialog cannot be closed with back or an outside tap; the OK button has
                    // no listener and only dismisses it.
                    builder.setCancelable(false);
                    builder.setPositiveButton(buttonText, null);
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
        // Pairs a Failure process result with a PaymentResult carrying the error code that each
        // error callback supplies.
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
        // Cleared only in onDestroy, after any onStop call, so onStop still finds the controller
        // set when it clears the view.
        this.controller = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        controller.view = null;
    }

    @Override
    public final void finishWithResult(ProcessResult result, PaymentResult payment) {
        Intent intent = new Intent();
        // Both extras are set for every outcome under result code 1, so the caller tells success,
        // cancel and failure apart by their contents.
        intent.putExtra("PROCESS_RESULT_INTENT_KEY", result);
        intent.putExtra("PIA_RESULT_INTENT_KEY", (Parcelable) payment);
        setResult(1, intent);
        finish();
    }

}
