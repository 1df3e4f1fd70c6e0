/*
 * Walks the launcher path for a signed-in user. Saved tokens and a stored account status let
 * LaunchActivity start VideoSplashActivity, which finishes when its video completes. Once the
 * splash result comes back, LaunchActivity starts MainWebActivity and finishes.
 */
package com.jalviza.arrow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import app.di.DaggerAppComponent;
import app.session.TokenStore;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.base.VideoSplashActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opening the app from the launcher: splash video, then the main frame (a signed-in user; see HybridOnboardingTest). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenMainFrame() {
        Application app = RuntimeEnvironment.getApplication();
        ((TokenStore) ((DaggerAppComponent) ((PostiApplication) app).getAppComponent()).tokenStoreProvider.get()).saveTokens("id", "refresh", "", null);
        ((PostiApplication) app).getAppComponent().bundleStorage().prefs.edit().putString("PREF_KEY_ACCOUNT_STATUS", "Compelete").apply();
        // The same launch intent the home screen launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes LaunchActivity through create, start and resume, so it has started its next
        // screen.
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup();

        // The first activity the launcher starts is the splash.
        Intent splashIntent = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(VideoSplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        VideoSplashActivity splash = Robolectric.buildActivity(VideoSplashActivity.class, splashIntent).setup().get();
        VideoView video = splash.findViewById(R.id.splash_video);
        // Robolectric's VideoView does not play, so the completion listener is called by hand to
        // end the video.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(splash.isFinishing());

        // The splash result is delivered by hand as RESULT_CANCELED with no data, and the launcher
        // still goes on to the main frame.
        shadowOf(launcher.get()).receiveResult(splashIntent, Activity.RESULT_CANCELED, null);
        Intent main = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), main.getComponent().getClassName());
        // The launcher finishes, so it does not stay on the back stack under the main frame.
        assertTrue(launcher.get().isFinishing());
    }
}
