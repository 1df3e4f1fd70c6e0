/*
 * Drives MobilepayActivity through a full wallet round trip under Robolectric. openApp starts the
 * screen with a WalletIntentData extra and checks that its web view loaded the wallet URL. It then
 * hands that URL back to the web view client as a redirect and captures the external intent the
 * screen starts. The test passes that intent's data to WalletApp and delivers the answer back
 * through newIntent, after which the screen must hold RESULT_OK with the return URL as its data.
 * openApp fills the controller field, so it must run before anything reads it.
 */
package eu.quamera.pia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.wallet.WalletIntentData;
import eu.quamera.pia.wallets.MobilepayActivity;
import standin.WalletApp;

/** MobilePay: the wallet's web page hands over to the MobilePay app, which returns to the caller. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreenTest {
    /**
     * Uri.encode puts this URL into the wallet URL's callback parameter as a single value; the
     * accepted test expects this exact string back as the result intent's data.
     */
    private static final String RETURN_URL = "postipia://wallet/return";
    private final WalletIntentData wallet = new WalletIntentData(
            Uri.parse("mobilepay://payment?token=P1&callback=" + Uri.encode(RETURN_URL)), "mobilepay");
    /**
     * Assigned only inside openApp, so it is null until that has run.
     */
    private ActivityController<MobilepayActivity> controller;

    @Test
    public void mobilepayAcceptedReturnsTheWalletsRedirect() {
        // The started intent's data is the wallet URL; WalletApp.accept() answers it as an
        // accepting wallet app, and openApp has set controller before the next line uses it.
        Intent back = new WalletApp().accept().answer(openApp().getData());
        // Delivers the wallet's answer to the already running screen, as a return from the wallet
        // app arrives, rather than starting a new one.
        controller.newIntent(back);
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(RETURN_URL, shadowOf(controller.get()).getResultIntent().getData().toString());
    }

    /** Opens the screen as its caller does and lets the wallet page redirect into the app. */
    private Intent openApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobilepayActivity.class).putExtra("WALLET", wallet);
        controller = Robolectric.buildActivity(MobilepayActivity.class, intent).setup();
        WebView page = controller.get().findViewById(R.id.mobilePayWebView);
        assertEquals(wallet.walletURL.toString(), shadowOf(page).getLastLoadedUrl());
        // The request is a main-frame GET redirect without a gesture, so the client decides as for
        // a page redirect; the assertions below require that this makes the screen start an app
        // for the wallet URL itself.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(wallet.walletURL));
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(wallet.walletURL, opened.getData());
        return opened;
    }

    /**
     * A minimal anonymous request: only getUrl carries test data, and the other answers are fixed
     * to describe a plain redirect.
     */
    private static WebResourceRequest request(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
