package com.jalviza.arrow.ui.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.LaunchActivity;
import com.jalviza.arrow.ui.base.VideoSplashActivity;
import com.jalviza.arrow.util.BundleInfo;
import com.jalviza.arrow.util.LatestBundleManager;

import app.di.DaggerAppComponent;
import app.session.TokenStore;

import config.BackendConfig;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import standin.BundleBackend;

/** The main frame, opened from the launcher, shows the bundle manager's active bundle; the manager fetches the latest. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    private static BundleBackend backend;

    /** The graph's VersionsService takes its base URL when the application is created, before each test. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BundleBackend();
        BackendConfig.versionsBaseUrl = backend.url();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void mainFrameShowsActiveBundleAndFetchesTheLatest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online(app);
        // The device has been up a while: the launch screen's resume may refresh the catalog (at most every 300 s).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        MainWebActivity frame = openFromLauncher();
        waitFor(() -> shadowOf(frame.webView).getLastLoadedUrl() != null);

        // A fresh install shows the start bundle shipped in the assets, served from its file: the
        // view model's version-received stream reached MainWebObserver, which set the user agent and loaded it.
        String url = shadowOf(frame.webView).getLastLoadedUrl();
        assertEquals("https://cdn.example/bundles/0/index.html", url);
        assertEquals("OmaPostiAndroid/0", frame.webView.getSettings().getUserAgentString());
        assertEquals(url, ((BundleInfo) frame.getMainViewModel().bundleEvents.getValue()).getUrl());
        assertTrue(servedPage(frame, url).contains("<h1>OmaPosti</h1>"));
        // Meanwhile the bundle manager fetched the back end's catalog and downloads its latest bundle.
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        waitFor(() -> shadowOf(dm).getRequestCount() > 0);
        assertEquals(backend.url() + "bundles/" + backend.version() + "/index.html",
                ((ShadowDownloadManager.ShadowRequest) shadowOf(shadowOf(dm).getRequest(0))).getUri().toString());
    }

    @Test
    public void bundleDownloadedMeanwhileIsShownAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online(app);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // The back end's latest bundle is already on disk (downloaded earlier), so the catalog
        // fetch makes it the pending bundle instead of downloading it again.
        LatestBundleManager manager = (LatestBundleManager) ((DaggerAppComponent) ((PostiApplication) app).getAppComponent()).bundleManagerProvider.get();
        String latestUrl = backend.url() + "bundles/" + backend.version() + "/index.html";
        manager.fileLocator.saveBundle(new ByteArrayInputStream(backend.page().getBytes(StandardCharsets.UTF_8)),
                new BundleInfo("latest", backend.version(), latestUrl, "index.html"));
        MainWebActivity first = openFromLauncher();
        waitFor(() -> manager.pendingBundle != null);
        assertEquals("https://cdn.example/bundles/0/index.html", shadowOf(first.webView).getLastLoadedUrl());

        // The next main frame activates it before its page loads.
        MainWebActivity next = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        waitFor(() -> shadowOf(next.webView).getLastLoadedUrl() != null);
        assertEquals(latestUrl, shadowOf(next.webView).getLastLoadedUrl());
        assertEquals("OmaPostiAndroid/" + backend.version(), next.webView.getSettings().getUserAgentString());
        assertEquals(backend.page(), servedPage(next, latestUrl));
    }

    /** Robolectric's network reaches the internet (the app's HTTP client refuses calls otherwise). */
    public static void online(Application app) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    /** The page the main frame's WebView client serves for a page load of url. */
    public static String servedPage(MainWebActivity frame, String url) throws Exception {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of("Accept", "text/html"); }
        };
        // WebView asks on a background thread; the bundle reaches it through the main looper.
        java.util.concurrent.FutureTask<String> page = new java.util.concurrent.FutureTask<>(() -> {
            WebResourceResponse response = shadowOf(frame.webView).getWebViewClient().shouldInterceptRequest(frame.webView, request);
            return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
        });
        new Thread(page).start();
        waitFor(page::isDone);
        return page.get();
    }

    /** Launcher intent, splash tapped away, then the main frame the launch screen opens. */
    public static MainWebActivity openFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // A signed-in user (one without a token launches into the onboarding).
        ((TokenStore) ((DaggerAppComponent) ((PostiApplication) app).getAppComponent()).tokenStoreProvider.get()).saveTokens("id", "refresh", "", null);
        ((PostiApplication) app).getAppComponent().bundleStorage().prefs.edit().putString("PREF_KEY_ACCOUNT_STATUS", "Compelete").apply();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        Intent splashIntent = shadowOf(launcher.get()).getNextStartedActivity();
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class, splashIntent).setup().get();
        splash.findViewById(R.id.splash_video).performClick();
        shadowOf(launcher.get()).receiveResult(splashIntent, Activity.RESULT_CANCELED, null);
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainWebActivity.class, main).setup().get();
    }

    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
