/*
 * Opens WebActivity with intents from WebActivity.createWebIntent and checks, through
 * Robolectric's WebView shadow, what the WebView loaded and how its clients respond. Each test
 * gets its own BundleBackend from the field, closed after the test. failMainFrame and
 * mainFrameRequest hand the WebViewClient the calls a real WebView would make. WebScreensTest
 * reuses mainFrameRequest.
 */
package com.jalviza.arrow.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.jalviza.arrow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import standin.BundleBackend;

/** The base web screen, started with its start intent, opens the page the back end serves. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh back end.
     */
    private final BundleBackend backend = new BundleBackend();

    /**
     * The field initializer can throw a checked exception, so every constructor has to declare it.
     */
    public WebActivityTest() throws Exception {
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void opensItsUrlWithToolbarAndCloseMenu() throws Exception {
        // Address of the page the back end serves for its current bundle version.
        String url = backend.url() + "bundles/" + backend.version() + "/index.html";
        Intent start = WebActivity.createWebIntent(RuntimeEnvironment.getApplication(), url, false, "TermsScreen", false);
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, start).setup().get();

        // The start load goes through loadUrl with extra headers, so the shadow records both the
        // URL and the header map.
        assertEquals(url, shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals("android", shadowOf(screen.webView).getLastAdditionalHttpHeaders().get("X-Posti-Mobile"));
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        assertTrue(screen.webView.getSettings().getUserAgentString().contains("MyParcelsAndroid/"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar).getVisibility());
        MenuItem close = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_close);
        assertTrue(close.isVisible());

        // The JsResult is null, so the dialog can only be checked for being shown, not answered;
        // true means the chrome client handles the prompt itself.
        assertTrue(shadowOf(screen.webView).getWebChromeClient().onJsConfirm(screen.webView, url, "Poistetaanko?", null));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        screen.onOptionsItemSelected(close);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageThatFailsToLoadShowsErrorViewAndRetryLoadsItAgain() throws Exception {
        // Closing the back end before the screen opens leaves the address unreachable, and
        // failMainFrame then reports the failure to the client.
        String url = backend.url() + "bundles/unknown/index.html";
        backend.close();
        WebActivity screen = Robolectric.buildActivity(WebActivity.class,
                WebActivity.createWebIntent(RuntimeEnvironment.getApplication(), url, false, "", false)).setup().get();

        failMainFrame(screen.webView, url);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.webErrorRoot).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.webViewContainer).getVisibility());
        // Loading another page first means the check after retry can only pass if retry loads url
        // again.
        screen.webView.loadUrl("about:blank");
        screen.findViewById(R.id.retryButton).performClick();
        assertEquals(url, shadowOf(screen.webView).getLastLoadedUrl());
    }

    /** An app link whose redirect target is no address leaves the page as it is. */
    @Test
    public void appLinkWithABrokenRedirectIsIgnored() {
        WebActivity screen = Robolectric.buildActivity(WebActivity.class,
                WebActivity.createWebIntent(RuntimeEnvironment.getApplication(), backend.url(), false, "", false)).setup().get();
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        // True means the client took the navigation; the last loaded URL staying the start address
        // shows that nothing was opened for the invalid redirect value.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, mainFrameRequest("https://oma.posti.fi/app/open?redirectTo=notaurl")));
        assertEquals(backend.url(), shadowOf(screen.webView).getLastLoadedUrl());
    }

    /** What the WebView reports for a main page it cannot load: the error, then the page end. */
    static void failMainFrame(WebView webView, String url) {
        WebResourceRequest request = mainFrameRequest(url);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The order started, error, finished is the sequence the client sees for a main page that
        // fails to load.
        client.onPageStarted(webView, url, null);
        // An anonymous WebResourceError supplies ERROR_CONNECT with a connection-refused
        // description.
        client.onReceivedError(webView, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        client.onPageFinished(webView, url);
    }

    /**
     * Builds a request for the URL marked as a main-frame GET with a user gesture, no redirect and
     * no headers, so handlers that check isForMainFrame treat it as the page itself.
     */
    public static WebResourceRequest mainFrameRequest(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
