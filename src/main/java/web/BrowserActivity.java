package web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.wallet.WalletWebViewClient;
import app.webview.JsBridge;
import browser.BrowserTab;
import eu.quamera.pia.ProcessResult;
import eu.quamera.pia.R;
import payment.model.PaymentResult;

/**
 * Base of the in-app payment module's web view screens (Paytrail, 3-D Secure): the web view, its
 * progress overlay and the return URL its client watches for. The screen ends with
 * finishWithResult; back ends it as cancelled where the screen allows it.
 */
public abstract class BrowserActivity extends AppCompatActivity implements BrowserView {
    public WebView webView;
    public ProgressOverlay progressView;
    public String redirectUrl;

    /** Whether back cancels the payment. */
    public abstract boolean allowsBack();

    /** A page asks for the BankID app, with this URL or none. */
    public abstract void onPageStarted(String url);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pia_activity_webview);
        webView = findViewById(R.id.pia_webview);
        // JavaScript must stay on: the HTMLInterceptor bridge is reached only from page scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        progressView = new ProgressOverlay(findViewById(R.id.pia_progress));
        BrowserTab browserTab = new BrowserTab();
        // The tab holds this screen as its BrowserView.
        browserTab.view = this;
        webView.setWebViewClient(new WalletWebViewClient(browserTab, webView));
        // The client's finished pages call window.HTMLInterceptor.showHTML.
        webView.addJavascriptInterface(new JsBridge(), "HTMLInterceptor");
    }

    public void setLoading(boolean loading) {
        progressView.setVisible(loading);
    }

    public boolean isOverlayVisible() {
        return progressView.isVisible();
    }

    public void setOverlayVisible(boolean visible) {
        progressView.setVisible(visible);
    }

    @Override
    public void onBackPressed() {
        // Where back is not allowed, the press is swallowed. super is not called, so the screen
        // stays open.
        if (allowsBack()) {
            onCancel();
        }
    }

    /** Hands the outcome to the caller and closes the screen. */
    public void finishWithResult(ProcessResult result, PaymentResult payment) {
        Intent intent = new Intent();
        intent.putExtra("PROCESS_RESULT_INTENT_KEY", result);
        intent.putExtra("PIA_RESULT_INTENT_KEY", payment);
        // Always RESULT_OK, whatever the outcome. Callers read the outcome from the two extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
