package com.jalviza.arrow.ui.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.LaunchActivity;
import com.jalviza.arrow.ui.base.VideoSplashActivity;
import com.jalviza.arrow.ui.identification.MfaDeactivationActivity;
import com.jalviza.arrow.ui.web.OutsideOfOmaPostiWebActivity;
import com.jalviza.arrow.ui.web.WebActivity;
import com.jalviza.arrow.util.BundleInfo;
import com.jalviza.arrow.util.HybridAppNotification;
import com.jalviza.arrow.util.LatestBundleManager;

import app.bridge.payload.AppDeepLinkPayload;
import app.bridge.payload.NotificationPayload;
import app.bridge.payload.WebViewBridge;
import app.di.DaggerAppComponent;
import app.session.TokenStore;
import app.settings2.DownloadTracker;

import config.BackendConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import standin.BundleBackend;

/** The main frame, opened from the launcher, shows the bundle manager's active bundle; the manager fetches the latest. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    /**
     * One back end for the whole class; each test's fresh application reads its URL.
     */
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
        // waitFor does not fail on timeout; the assertions that follow do.
        waitFor(() -> shadowOf(frame.webView).getLastLoadedUrl() != null);

        // A fresh install shows the start bundle shipped in the assets, served from its file: the
        // view model's version-received stream reached MainWebObserver, which set the user agent and loaded it.
        String url = shadowOf(frame.webView).getLastLoadedUrl();
        // Version 0 is the start bundle shipped in the assets.
        assertEquals("https://cdn.example/bundles/0/index.html", url);
        assertEquals("OmaPostiAndroid/0", frame.webView.getSettings().getUserAgentString());
        assertEquals(url, ((BundleInfo) frame.getMainViewModel().bundleEvents.getValue()).getUrl());
        assertTrue(servedPage(frame, url).contains("<h1>OmaPosti</h1>"));
        // Meanwhile the bundle manager fetched the back end's catalog and downloads its latest bundle.
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        // The first request is the latest bundle's; its URL is built from the catalog's version.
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
        // Same URL and version as the catalog's latest, so the manager finds it already saved.
        String latestUrl = backend.url() + "bundles/" + backend.version() + "/index.html";
        manager.fileLocator.saveBundle(new ByteArrayInputStream(backend.page().getBytes(StandardCharsets.UTF_8)),
                new BundleInfo("latest", backend.version(), latestUrl, "index.html"));
        MainWebActivity first = openFromLauncher();
        // The catalog fetch sets pendingBundle; the running frame keeps showing the start bundle.
        waitFor(() -> manager.pendingBundle != null);
        assertEquals("https://cdn.example/bundles/0/index.html", shadowOf(first.webView).getLastLoadedUrl());

        // The next main frame activates it before its page loads.
        MainWebActivity next = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        waitFor(() -> shadowOf(next.webView).getLastLoadedUrl() != null);
        assertEquals(latestUrl, shadowOf(next.webView).getLastLoadedUrl());
        assertEquals("OmaPostiAndroid/" + backend.version(), next.webView.getSettings().getUserAgentString());
        assertEquals(backend.page(), servedPage(next, latestUrl));
    }

    @Test
    public void bundleDownloadFinishedSinceTheLastStartIsShownAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online(app);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // This start's manager fetched the catalog and queued the back end's latest bundle with DownloadManager.
        openFromLauncher();
        LatestBundleManager manager = (LatestBundleManager) ((DaggerAppComponent) ((PostiApplication) app).getAppComponent()).bundleManagerProvider.get();
        DownloadTracker tracker = manager.refresher;
        waitFor(() -> !tracker.registry.loadDownloads().isEmpty());
        // The registry's key is the DownloadManager id of the only queued download.
        long id = (Long) tracker.registry.loadDownloads().keySet().iterator().next();
        // DownloadManager finishes it meanwhile (its file served by the downloads provider).
        File downloaded = File.createTempFile("bundle", ".html");
        Files.writeString(downloaded.toPath(), backend.page());
        // Only openFile matters: it serves the downloaded file for any URI. The other operations
        // return nothing.
        ContentProvider downloads = new ContentProvider() {
            public boolean onCreate() { return true; }
            public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
            public ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
                return ParcelFileDescriptor.open(downloaded, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        };
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "downloads";
        downloads.attachInfo(app, info);
        // Registered under "downloads" so the content resolver sends the finished download's URI
        // here.
        ShadowContentResolver.registerProviderInternal("downloads", downloads);
        // Marks that same request as finished in DownloadManager.
        shadowOf(shadowOf(tracker.downloadManager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        // The next start: the graph's manager over the same stores; the frame activates the pending bundle.
        LatestBundleManager next = new LatestBundleManager((PostiApplication) app, tracker.schedulers, manager.storage,
                new DownloadTracker(tracker.registry, tracker.downloadManager, tracker.versionsService, tracker.schedulers), manager.fileLocator, manager.repository);
        // Runs the main-looper work queued while the new manager was built, before the pending
        // bundle is activated.
        shadowOf(Looper.getMainLooper()).idle();
        next.activatePendingBundle();
        BundleInfo shown = (BundleInfo) next.activeBundleSubject.getValue();
        assertEquals(backend.version(), shown.getVersion());
        assertEquals(backend.page(), new String(next.openBundleStream(shown).readAllBytes(), StandardCharsets.UTF_8));
        // The finished download is taken out of the registry once used.
        assertTrue(tracker.registry.loadDownloads().isEmpty());
    }

    @Test
    public void aTappedNotificationReachesThePageOnceItSpeaksAtTheBundlesOrigin() throws Exception {
        online(RuntimeEnvironment.getApplication());
        HybridAppNotification tapped = new HybridAppNotification(new AppDeepLinkPayload("https://cdn.example/app/inbox/7"), new NotificationPayload(null));
        MainWebActivity frame = openFromLauncher(new Intent().putExtra("HYBRID_NOTIFICATION", tapped));
        waitFor(() -> shadowOf(frame.webView).getLastLoadedUrl() != null);
        // Nothing goes to the page before it speaks; the notification's target waits first in line.
        assertEquals(null, shadowOf(frame.webView).getLastEvaluatedJavascript());
        String first = frame.getMainViewModel().mfaEventQueue.pending.peek();
        assertTrue(first, first.contains("\"type\":\"APP_DEEP_LINK\"") && first.contains("https://cdn.example/app/inbox/7"));

        ((WebViewBridge) shadowOf(frame.webView).getJavascriptInterface("OmaPostiAndroid")).postMessage("{\"type\":\"UPDATE_STATE\"}", "https://cdn.example");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frame.getMainViewModel().mfaEventQueue.pending.isEmpty());
        String last = shadowOf(frame.webView).getLastEvaluatedJavascript();
        // Events are posted to the page with the bundle's origin as the target.
        assertTrue(last, last.startsWith("window.postMessage(") && last.endsWith(", 'https://cdn.example')"));
    }

    /** The page asks to allow notifications; the user cancels the prompt: the page is told no. */
    @Test
    public void cancellingTheNotificationPromptAnswersThePageNo() throws Exception {
        online(RuntimeEnvironment.getApplication());
        MainWebActivity frame = openFromLauncher();
        waitFor(() -> shadowOf(frame.webView).getLastLoadedUrl() != null);
        ((WebViewBridge) shadowOf(frame.webView).getJavascriptInterface("OmaPostiAndroid")).postMessage("{\"type\":\"ALLOW_APP_NOTIFICATIONS\"}", "https://cdn.example");
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling is neither button; the page must still get an answer.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        String last = shadowOf(frame.webView).getLastEvaluatedJavascript();
        // The answer repeats the request's type, with payload false.
        assertTrue(last, last.contains("{\"type\":\"ALLOW_APP_NOTIFICATIONS\",\"payload\":false}"));
    }

    @Test
    public void outsideLinkOpensTheOutsideScreenAndDeactivationOnlineTheDeactivationScreen() throws Exception {
        online(RuntimeEnvironment.getApplication());
        MainWebActivity frame = openFromLauncher();
        // Cleared so the next started intent is the one the link opens.
        shadowOf(frame).clearNextStartedActivities();
        assertTrue(frame.getMainViewModel().getState().shouldOverrideUrlLoading(frame.webView, request("https://www.example.org/terms")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent outside = shadowOf(frame).getNextStartedActivity();
        assertEquals(OutsideOfOmaPostiWebActivity.class.getName(), outside.getComponent().getClassName());
        assertEquals("https://www.example.org/terms", outside.getStringExtra(WebActivity.KEY_URL));
        // The outside screen holds this frame as its state.
        assertEquals(frame, OutsideOfOmaPostiWebActivity.Companion.getOutsideOmaState());

        // The page deactivates strong identification on this (connected) device: asked, then the deactivation screen.
        frame.getMainViewModel().mfaDoneFlag.setValue(true);
        ((WebViewBridge) shadowOf(frame.webView).getJavascriptInterface("OmaPostiAndroid"))
                .postMessage("{\"type\":\"MFA_DEVICE_DEACTIVATE\",\"payload\":{\"url\":\"https://cdn.example/deactivate\"}}", "https://cdn.example");
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after the message, so the next intent is the one the dialog's button starts.
        shadowOf(frame).clearNextStartedActivities();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MfaDeactivationActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
        // The deactivation screen reports to the frame's view model through this static.
        assertEquals(frame.getViewModel(), MfaDeactivationActivity.listener);

        // Back with no page history closes the frame.
        frame.getOnBackPressedDispatcher().onBackPressed();
        // The WebView has no history, so back is not used by the page and finishes the frame.
        assertTrue(frame.isFinishing());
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
        WebResourceRequest request = request(url);
        // WebView asks on a background thread; the bundle reaches it through the main looper.
        java.util.concurrent.FutureTask<String> page = new java.util.concurrent.FutureTask<>(() -> {
            WebResourceResponse response = shadowOf(frame.webView).getWebViewClient().shouldInterceptRequest(frame.webView, request);
            return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
        });
        new Thread(page).start();
        // waitFor keeps the main looper running while the task waits; get is called only after it
        // is done.
        waitFor(page::isDone);
        return page.get();
    }

    /** The page's request for url, as the WebView hands it to its client. */
    static WebResourceRequest request(String url) {
        // Always a GET for the main frame with no redirect or gesture, as a page load is.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of("Accept", "text/html"); }
        };
    }

    /** Launcher intent, splash tapped away, then the main frame the launch screen opens. */
    public static MainWebActivity openFromLauncher() {
        return openFromLauncher(new Intent());
    }

    /** As above, the launcher's intent carrying extras (a tapped notification's). */
    public static MainWebActivity openFromLauncher(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        // A signed-in user (one without a token launches into the onboarding).
        ((TokenStore) ((DaggerAppComponent) ((PostiApplication) app).getAppComponent()).tokenStoreProvider.get()).saveTokens("id", "refresh", "", null);
        ((PostiApplication) app).getAppComponent().bundleStorage().prefs.edit().putString("PREF_KEY_ACCOUNT_STATUS", "Compelete").apply();
        // Adds the extras to the launcher's own intent, which keeps its category and component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup();
        Intent splashIntent = shadowOf(launcher.get()).getNextStartedActivity();
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class, splashIntent).setup().get();
        // Tapping the video ends the splash.
        splash.findViewById(R.id.splash_video).performClick();
        // Robolectric does not route the splash's result back to the launcher; it is handed over
        // here, as canceled.
        shadowOf(launcher.get()).receiveResult(splashIntent, Activity.RESULT_CANCELED, null);
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainWebActivity.class, main).setup().get();
    }

    /**
     * Up to 250 tries 20 ms apart (about 5 s), idling the main looper after each sleep. It returns
     * quietly on timeout.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so no time is spent when it already holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
