package com.jalviza.arrow;

import static org.robolectric.Shadows.shadowOf;


import com.jalviza.arrow.ui.mainframe.MainFrameTest;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import config.BackendConfig;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BundleBackend;

/**
 * Starts the app the way the launcher does, in Robolectric, against the bundle back-end stand-in,
 * and prints what the main frame shows. Run: see NOTES-main-frame.md (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (BundleBackend backend = new BundleBackend()) {
            BackendConfig.versionsBaseUrl = backend.url();
            System.out.println("Bundle back end (stand-in): " + backend.url());
            MainWebActivity frame = MainFrameTest.openFromLauncher();
            MainFrameTest.waitFor(() -> shadowOf(frame.webView).getLastLoadedUrl() != null);
            String url = shadowOf(frame.webView).getLastLoadedUrl();
            System.out.println("Screens: LaunchActivity -> VideoSplashActivity -> " + frame.getClass().getSimpleName());
            System.out.println("Main frame loaded: " + url);
            System.out.println("User agent: " + frame.webView.getSettings().getUserAgentString());
            if (url != null) {
                try (InputStream in = new URL(url).openStream()) {
                    System.out.println("Bundle page:\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
