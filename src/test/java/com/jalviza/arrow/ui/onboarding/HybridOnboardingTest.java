/*
 * Runs a user with no token from the launcher through hybrid onboarding to the main frame. The
 * launch screen gets a cancelled splash result, opens the onboarding, and the test steps through
 * the pager's welcome and cookie pages, then signs in. It then checks the stored language, the
 * analytics consent, the cookie flag, the saved id token against the sign-in service's sessions,
 * and that the main frame was started. LoginTest provides the back ends, the graph and the helpers
 * that open activities, click, sign in and wait.
 */
package com.jalviza.arrow.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.di.DaggerAppComponent;
import app.prefs.BundleStorage;
import app.prefs.SettingsStore;
import app.session.TokenStore;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.LaunchActivity;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Hybrid onboarding: a user without a token is led through the pages and the login to the main frame. */
@RunWith(RobolectricTestRunner.class)
public class HybridOnboardingTest {

    @BeforeClass
    public static void startBackEnds() throws Exception {
        // The back ends are LoginTest's, started once for the whole class.
        LoginTest.startBackEnds();
    }

    @AfterClass
    public static void stop() {
        LoginTest.stop();
    }

    @Test
    public void pagesAndLoginEndInMainFrame() throws Exception {
        // The graph is taken first so its stores can be read after the login.
        DaggerAppComponent graph = LoginTest.graph();
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        Intent splash = shadowOf(launcher.get()).getNextStartedActivity();
        // The splash screen is never built; its cancelled result is returned straight to the
        // launch screen so it moves on.
        shadowOf(launcher.get()).receiveResult(splash, Activity.RESULT_CANCELED, null);
        // No token has been saved, so the launch screen opens the onboarding rather than the main
        // frame.
        Intent onboarding = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(HybridOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());

        HybridOnboardingActivity activity = LoginTest.open(onboarding);
        ViewPager2 pager = activity.findViewById(R.id.hybridViewPager);
        // Three pages: welcome, cookies and login.
        assertEquals(3, pager.getAdapter().getItemCount());
        // Welcome: Swedish, then on to the cookie page, where usage analytics are allowed.
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonSv).performClick();
        // The primary button on the welcome page moves the pager from page 0 to page 1.
        LoginTest.click(activity, R.id.loginPrimaryButton);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.login_cookies_accept), ((android.widget.Button) ((RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.loginPrimaryButton)).getText().toString());
        // Accepting here allows analytics and moves on to the login page, 2.
        LoginTest.click(activity, R.id.loginPrimaryButton);
        assertEquals(2, pager.getCurrentItem());

        // The cookie choice starts the login (LoginWebActivity opens the sign-in service's page).
        LoginTest.logIn(activity, null, false);
        // The onboarding finishes once the login is done.
        LoginTest.await(activity::isFinishing);

        BundleStorage prefs = (BundleStorage) graph.bundleStorageProvider.get();
        SettingsStore settings = (SettingsStore) graph.settingsStoreProvider.get();
        assertEquals("sv", prefs.getApplicationLanguage());
        // A default of -1 tells a missing value apart from the stored 1 for allowed analytics.
        assertEquals(1, settings.settingsPrefs.getInt(settings.analyticsKey, -1));
        assertTrue(prefs.prefs.getBoolean("PREF_KEY_DISPLAYED_COOKIES", false));
        // The saved id token must be one of the sessions the sign-in service issued.
        assertTrue(LoginTest.sso.sessions.containsKey(((TokenStore) graph.tokenStoreProvider.get()).getIdToken()));
        // The main frame must be among the screens the onboarding started.
        assertTrue(LoginTest.started(activity).stream().anyMatch(i -> i.getComponent().getClassName().equals(MainWebActivity.class.getName())));
    }
}
