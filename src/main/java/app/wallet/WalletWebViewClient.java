/*
 * WebView client whose behaviour is fixed by the constructor used. Mode 0 watches a wallet flow: a
 * navigation whose URI scheme equals the WalletIntentData scheme becomes a WalletSuccess, and a
 * failed or HTTP-erroring main-frame load becomes a NetworkErrorFailure; both go to the
 * WalletResultListener. Mode 1 drives a payment page in a BrowserTab: URL overrides map redirect
 * URLs to success, cancel or unrecognized outcomes on the tab's view, page starts and finishes
 * toggle the overlay, and a failed-authentication flag carries from one finished page to the next.
 * listener and target hold different types in each mode and are cast on each use.
 */
package app.wallet;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import browser.BrowserTab;
import callback.WalletResultListener;
import config.SdkConfig;
import logging.DebugFlags;
import web.BrowserActivity;
import web.BrowserView;

import kotlin.jvm.internal.Intrinsics;

public final class WalletWebViewClient extends WebViewClient {
    // 0: reports wallet redirects and load errors, 1: drives the payment web page
    public final int mode;
    /**
     * Mode 0: the WalletResultListener that receives results; mode 1: the BrowserTab whose view
     * gets the callbacks.
     */
    public final Object listener;
    /**
     * Mode 0: the WalletIntentData holding the expected scheme; mode 1: the WebView that receives
     * the injected script.
     */
    public final Object target;

    public WalletWebViewClient(WalletIntentData intentData, WalletResultListener resultListener) {
        this.mode = 0;
        this.target = intentData;
        this.listener = resultListener;
    }

    public WalletWebViewClient(BrowserTab browserTab, WebView webView) {
        this.mode = 1;
        this.listener = browserTab;
        this.target = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WalletSuccess walletSuccess;
        switch (this.mode) {
            case 0:
                Uri url;
                // A null request or URL yields a null scheme, which never equals the non-null
                // stored scheme, so loading goes on. With the stored scheme set to myapp, a
                // request whose URL scheme is myapp is reported, while an https request is not.
                if (Intrinsics.areEqual(((WalletIntentData) this.target).scheme, (request == null || (url = request.getUrl()) == null) ? null : url.getScheme())) {
                    walletSuccess = new WalletSuccess(request.getUrl());
                    ((WalletResultListener) this.listener).onResult(walletSuccess);
                    // Returning true tells the WebView not to load the URL, so the wallet redirect
                    // is consumed after it is reported.
                    return true;
                }
                // The default result lets the WebView keep loading any URL whose scheme does not
                // match; a matching scheme is consumed above.
                return super.shouldOverrideUrlLoading(view, request);
            default:
                // In mode 1, the base implementation forwards the request's URL string to the
                // String overload below, which is where the redirect handling lives.
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 1:
                int logLevel = DebugFlags.logLevel;
                BrowserTab browserTab = (BrowserTab) this.listener;
                BrowserView browserView = (BrowserView) browserTab.view;
                // False lets the WebView load the URL itself, which is what happens when the tab
                // has no view or no redirect URL.
                boolean handled = false;
                if (browserView != null) {
                    String redirectUrl = ((BrowserActivity) browserView).redirectUrl;
                    if (redirectUrl == null) {
                        browserView.onMissingRedirectUrl(url);
                    } else {
                        // This is a substring test, so the redirect URL counts when it appears
                        // anywhere in the loaded URL, including inside a query.
                        boolean contains = url.contains(redirectUrl);
                        BrowserView currentView = (BrowserView) browserTab.view;
                        if (contains) {
                            Log.i("PiaSDK", "WebImplRedirectURL" + ((BrowserActivity) currentView).redirectUrl);
                            // Order matters: the exact OK and Cancel codes are tested before the
                            // generic responseCode check. So responseCode=Cancel gives onCancel,
                            // responseCode=Failed gives onRedirectUrlUnrecognized, and a redirect
                            // with no responseCode gives onUnknownRedirectUrl.
                            if (url.contains("responseCode=OK")) {
                                currentView.onSuccess();
                            } else if (url.contains("responseCode=Cancel")) {
                                currentView.onCancel();
                            } else if (url.contains("responseCode")) {
                                new StringBuilder("The URL is ").append(url);
                                currentView.onRedirectUrlUnrecognized(url);
                            } else {
                                new StringBuilder("The URL '").append(url).append("' does not contain adequate details. Request to make query call to get more information of the transaction");
                                currentView.onUnknownRedirectUrl(url);
                            }
                        } else {
                            BrowserActivity browserActivity;
                            // URLs that are not redirects are lower-cased first. One containing
                            // this marker calls onPageStarted with null, one starting with the
                            // scheme checked below passes the URL on, and any other returns false
                            // so the WebView loads it.
                            if (url.toLowerCase().contains("com.bankid.bus")) {
                                browserActivity = (BrowserActivity) currentView;
                                url = null;
                            } else {
                                if (!url.toLowerCase().startsWith("bankid://")) {
                                    return handled;
                                }
                                browserActivity = (BrowserActivity) currentView;
                            }
                            // This is the activity's own onPageStarted(String), not the
                            // WebViewClient callback.
                            browserActivity.onPageStarted(url);
                        }
                        // Every redirect outcome and each URL matched by the two checks above is
                        // consumed here, so the WebView does not navigate to it.
                        handled = true;
                    }
                }
                return handled;
            default:
                // Mode 0 keeps the base behaviour for the String overload.
                return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (this.mode) {
            case 1:
                // hands the loaded page's HTML to the registered JavaScript interface
                ((WebView) this.target).loadUrl("javascript:window.HTMLInterceptor.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                if (!url.contains("html")) {
                    int logLevel = DebugFlags.logLevel;
                }
                BrowserTab browserTab = (BrowserTab) this.listener;
                BrowserView browserView = (BrowserView) browserTab.view;
                if (browserView != null) {
                    // a page reporting failed authentication cancels the payment on the next finished page
                    if (browserTab.authenticationFailed) {
                        browserView.onCancel();
                        // Resetting the flag makes the cancel fire only once per failed
                        // authentication.
                        browserTab.authenticationFailed = false;
                    }
                    if (url.contains("authenticated=false")) {
                        browserTab.authenticationFailed = true;
                    }
                }
                BrowserView currentView = (BrowserView) browserTab.view;
                // When a page finishes, a visible overlay is hidden.
                if (currentView != null && ((BrowserActivity) currentView).isOverlayVisible()) {
                    ((BrowserActivity) ((BrowserView) browserTab.view)).setOverlayVisible(false);
                }
                // Called even when the tab has no view, after the flag and overlay updates.
                browserTab.onPageLoaded();
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        String terminalUrl;
        switch (this.mode) {
            case 1:
                url.contains("html");
                int logLevel = DebugFlags.logLevel;
                BrowserTab browserTab = (BrowserTab) this.listener;
                // The terminal URL uses the test base or the production base, depending on
                // SdkConfig.testMode.
                if (SdkConfig.testMode) {
                    terminalUrl = String.format("%1$s%2$s", new Object[]{"https://test.epayment.quamera.eu/", "terminal/default.aspx"});
                } else {
                    terminalUrl = String.format("%1$s%2$s", new Object[]{"https://epayment.quamera.eu/", "terminal/default.aspx"});
                }
                // Only the incoming URL is lower-cased before the exact match. On a match, the
                // load is stopped and the view is told of the cancellation, and the method then
                // carries on with its remaining steps.
                if (url.toLowerCase().equals(terminalUrl)) {
                    webView.stopLoading();
                    if (browserTab.view != null) {
                        ((BrowserView) browserTab.view).onRedirectWithCancellation(url, terminalUrl);
                    }
                }
                BrowserView browserView = (BrowserView) browserTab.view;
                if (browserView != null) {
                    if (((BrowserActivity) browserView).isOverlayVisible()) {
                        ((BrowserActivity) ((BrowserView) browserTab.view)).setOverlayVisible(true);
                    }
                    browserTab.showError(false);
                    browserTab.showError(false);
                }
                super.onPageStarted(webView, url, bitmap);
                return;
            default:
                super.onPageStarted(webView, url, bitmap);
                return;
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(new StringBuilder("Error loading request: ").append(request != null ? request.getUrl() : null).toString(), "<set-?>");
                // A null request or a main-frame failure ends the wallet flow with a
                // NetworkErrorFailure; failing subresources such as images or scripts are ignored.
                if (request == null || request.isForMainFrame()) {
                    NetworkErrorFailure networkErrorFailure = new NetworkErrorFailure();
                    ((WalletResultListener) this.listener).onResult(networkErrorFailure);
                }
                // The base handler still runs after the listener is notified.
                super.onReceivedError(view, request, error);
                return;
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(new StringBuilder("Error loading request: ").append(request != null ? request.getUrl() : null).toString(), "<set-?>");
                // HTTP error statuses of the page itself are reported to the listener the same way
                // as load errors.
                if (request == null || request.isForMainFrame()) {
                    NetworkErrorFailure networkErrorFailure = new NetworkErrorFailure();
                    ((WalletResultListener) this.listener).onResult(networkErrorFailure);
                }
                super.onReceivedHttpError(view, request, errorResponse);
                return;
            default:
                // Mode 1 leaves HTTP errors to the base class.
                super.onReceivedHttpError(view, request, errorResponse);
                return;
        }
    }
}
