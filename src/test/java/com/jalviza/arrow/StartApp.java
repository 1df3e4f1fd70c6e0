/*
 * Launches the app through MainFrameTest against a BundleBackend and prints the screen chain, the
 * URL the main frame's WebView loaded, its user agent, the page as the WebView client serves it,
 * and the first bundle download request. It asserts nothing, so it is a tool to look at the launch
 * rather than a check.
 */
package com.jalviza.arrow;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.jalviza.arrow.ui.mainframe.MainFrameTest;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import config.BackendConfig;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import standin.BundleBackend;

/**
 * Starts the app the way the launcher does, in Robolectric, against the bundle back-end stand-in,
 * and prints what the main frame shows. Run: see docs/main-frame.md (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static BundleBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BundleBackend();
        // Only the versions URL is redirected here; every other back end keeps its configured
        // address.
        BackendConfig.versionsBaseUrl = backend.url();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Bundle back end (stand-in): " + backend.url());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as having internet, so the app's connectivity checks see it
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        // Runs the launcher path and returns the main frame activity once it is reached.
        MainWebActivity frame = MainFrameTest.openFromLauncher();
        // Polls until the main frame's WebView has recorded a loaded URL.
        MainFrameTest.waitFor(() -> shadowOf(frame.webView).getLastLoadedUrl() != null);
        String url = shadowOf(frame.webView).getLastLoadedUrl();
        System.out.println("Screens: LaunchActivity -> VideoSplashActivity -> " + frame.getClass().getSimpleName());
        System.out.println("Main frame loaded: " + url);
        System.out.println("User agent: " + frame.webView.getSettings().getUserAgentString());
        // The null check lets the printout continue even if waitFor returns with no URL loaded.
        if (url != null) {
            // servedPage renders what the main frame's WebView client returns for that URL, not a
            // network fetch by the WebView itself.
            System.out.println("Bundle page (as the main frame's WebView client serves it):\n" + MainFrameTest.servedPage(frame, url));
        }
        DownloadManager dm = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        // Waits for the app to queue a bundle download with the DownloadManager.
        MainFrameTest.waitFor(() -> shadowOf(dm).getRequestCount() > 0);
        // Guarded in the same way as the URL above, so nothing is read from an empty request list.
        if (shadowOf(dm).getRequestCount() > 0) {
            // The DownloadManager.Request is itself shadowed and cast to ShadowRequest to read the
            // URI it was built with.
            System.out.println("Latest bundle queued for download: "
                    + ((ShadowDownloadManager.ShadowRequest) shadowOf(shadowOf(dm).getRequest(0))).getUri());
        }
    }
}
