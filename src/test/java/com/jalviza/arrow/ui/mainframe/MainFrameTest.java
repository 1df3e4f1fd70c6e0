package com.jalviza.arrow.ui.mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.LaunchActivity;
import com.jalviza.arrow.ui.base.VideoSplashActivity;

import config.BackendConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BundleBackend;

/** The main frame, opened from the launcher, loads the latest web bundle from the bundle back end. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    private final BundleBackend backend = new BundleBackend();

    public MainFrameTest() throws Exception {
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    @Test
    public void mainFrameShowsLatestBundleWithItsVersionInUserAgent() throws Exception {
        BackendConfig.versionsBaseUrl = backend.url();
        MainWebActivity frame = openFromLauncher();
        String version = backend.version();
        waitFor(() -> shadowOf(frame.webView).getLastLoadedUrl() != null);

        assertEquals(backend.url() + "bundles/" + version + "/index.html", shadowOf(frame.webView).getLastLoadedUrl());
        assertEquals("OmaPostiAndroid/" + version, frame.webView.getSettings().getUserAgentString());
        assertEquals(View.GONE, frame.findViewById(R.id.main_loading).getVisibility());
    }

    @Test
    public void unreachableBackEndShowsErrorView() throws Exception {
        BackendConfig.versionsBaseUrl = backend.url();
        backend.close();
        MainWebActivity frame = openFromLauncher();
        View error = frame.findViewById(R.id.main_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertNull(shadowOf(frame.webView).getLastLoadedUrl());
        assertEquals(View.GONE, frame.findViewById(R.id.main_loading).getVisibility());
    }

    /** Launcher intent, splash tapped away, then the main frame the launch screen opens. */
    public static MainWebActivity openFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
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
