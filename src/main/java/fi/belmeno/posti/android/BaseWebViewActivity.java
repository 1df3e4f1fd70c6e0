package fi.belmeno.posti.android;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fi.belmeno.posti.android.common.DialogBuilder;
import fi.belmeno.posti.android.common.PageLayout;

/**
 * Base of the older screens that show a web page: a page with a close button over a web view.
 * Back goes back in the web view's history, and from its first page to onBackFallback.
 */
public class BaseWebViewActivity extends BaseActivity {
    protected WebView webView;

    private PageLayout page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so webView and page exist before any subclass uses them.
        resetLayout();
    }

    /** Puts up a new page with an empty web view. */
    protected void resetLayout() {
        page = new PageLayout(this);
        page.findViewById(R.id.headerTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before finish, while the activity is still alive.
                onCloseRequested();
                finish();
            }
        });
        webView = new WebView(this);
        // JavaScript is on for every page these screens load.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside the web view instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        page.content.addView(webView, PageLayout.LayoutParams.MATCH_PARENT, PageLayout.LayoutParams.MATCH_PARENT);
        // Each call replaces the whole page, so the old web view and its history are dropped.
        setContentView(page);
    }

    protected void setHeaderTitle(String title) {
        page.setTitle(title);
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Runs when the user closes the page with the header. */
    protected void onCloseRequested() {
    }

    /** Runs on Back when the web view has no page to go back to. */
    protected void onBackFallback() {
        // Default fallback: Back from the first page closes the screen.
        finish();
    }

    /** Asks whether to leave the page; OK closes it. */
    protected void startWizard(String title, String message) {
        DialogBuilder.confirm(this, title, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK closes the page; dismissing the dialog leaves it open.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The null check covers a Back press before resetLayout has run.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackFallback();
        }
    }
}
