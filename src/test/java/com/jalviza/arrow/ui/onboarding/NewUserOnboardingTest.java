/*
 * Exercises NewUserOnboardingActivity's pages (language, notifications, the mailbox consent) and
 * the launch path that shows it over the main frame. The class uses the same sign-in and app back
 * ends as LoginTest by calling that class's setup and teardown, and reuses its helpers to log in
 * for real, so a consumer token exists before the onboarding sends onBoardingDone. start resets
 * the view-model factory and builds the activity, and toConsentPage walks to the last page. The
 * tests then read the results from the activity's SharedPreferences, MainWebActivity's static
 * movedFromOnBoarding flag and the app back end's stored user settings.
 */
package com.jalviza.arrow.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import android.app.Activity;

import app.di.DaggerAppComponent;
import app.session.TokenStore;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.ui.LaunchActivity;
import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** New-user onboarding: language, notifications, the electronic mailbox consent, then the main frame. */
@RunWith(RobolectricTestRunner.class)
public class NewUserOnboardingTest {

    @BeforeClass
    public static void startBackEnds() throws Exception {
        // The login helpers used below need LoginTest's static back ends and the BackendConfig
        // URLs it sets.
        LoginTest.startBackEnds();
    }

    @AfterClass
    public static void stop() {
        LoginTest.stop();
    }

    private NewUserOnboardingActivity start() {
        PostiApplication app = (PostiApplication) RuntimeEnvironment.getApplication();
        // The view-model factory keeps the first Application it saw in a static; each test has its own.
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once rather than leaving a factory bound to an
            // earlier Application.
            throw new AssertionError(e);
        }
        // Built from a plain explicit intent with no extras; setup runs create through resume, and
        // the idle delivers what those steps posted.
        NewUserOnboardingActivity activity = Robolectric.buildActivity(NewUserOnboardingActivity.class,
                new Intent(app, NewUserOnboardingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SharedPreferences prefs(NewUserOnboardingActivity activity) {
        // The preferences helper exposes the SharedPreferences the onboarding writes its choices
        // into, which the tests read back.
        return activity.preferencesHelper().prefs;
    }

    /** Goes from the language page to the consent page, choosing Swedish and allowing notifications. */
    private void toConsentPage(NewUserOnboardingActivity activity) {
        // Every page holds a (hidden) language toggle; the language page's one is clicked.
        ViewPager2 languagePager = activity.findViewById(R.id.viewPager);
        ((RecyclerView) languagePager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.buttonSv).performClick();
        // Accept on the language page moves on to page 1, notifications.
        activity.findViewById(R.id.buttonAccept).performClick();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Accept on the notifications page asks for POST_NOTIFICATIONS instead of moving on; the
        // page changes only once the permission result arrives.
        activity.findViewById(R.id.buttonAccept).performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric shows no permission dialog, so the grant is delivered straight to the
        // handler with request code 400, as if the user had allowed it.
        activity.onRequestPermissionsResult(400, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Idle lets the page change posted by the handler take place before index 2, the consent
        // page, is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void choicesAreStoredAndOnboardingEndsInMainFrame() throws Exception {
        // Reset first so the assertion below reflects only this test's move to the main frame.
        MainWebActivity.movedFromOnBoarding = false;
        // A real login first: the sign-in stand-in issues the consumer role token the back end knows the user by.
        DaggerAppComponent graph = LoginTest.graph();
        ((app.prefs.BundleStorage) graph.bundleStorageProvider.get()).putBoolean("PREF_KEY_DISPLAYED_COOKIES", true);
        // The cookie notice is marked shown above, so the onboarding opens at welcome, and the
        // first click moves to the login page.
        HybridOnboardingActivity login = LoginTest.open(app.onboarding.OnboardingIntents.create(RuntimeEnvironment.getApplication(), null));
        LoginTest.click(login, R.id.loginPrimaryButton);
        LoginTest.logIn(login, null, true);
        // Waiting for the login onboarding to finish ensures the tokens, including the consumer
        // token, are stored before the new-user onboarding starts.
        LoginTest.await(login::isFinishing);
        NewUserOnboardingActivity activity = start();
        toConsentPage(activity);
        // Checking the first box in the consent group fulfils the consent the final Accept
        // requires; the next test shows the screen stays open without it.
        LinearLayout boxes = activity.findViewById(R.id.checkBoxViewGroup);
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        activity.findViewById(R.id.buttonAccept).performClick();

        SharedPreferences prefs = prefs(activity);
        // Choosing Swedish on the language page is stored as the language code sv.
        assertEquals("sv", activity.preferencesHelper().getApplicationLanguage());
        assertTrue(prefs.getBoolean("notificationSettingsAllowNotifications", false));
        assertTrue(prefs.getBoolean("PREF_KEY_ACCEPTS_TERMS", false));
        // The account status string is compared exactly as the app writes it.
        assertEquals("Compelete", prefs.getString("PREF_KEY_ACCOUNT_STATUS", null));
        assertTrue(MainWebActivity.movedFromOnBoarding);
        assertTrue(activity.isFinishing());
        String consumer = ((TokenStore) graph.tokenStoreProvider.get()).getConsumerToken();
        // onBoardingDone reaches the app back end asynchronously, under the consumer token the
        // login stored, so the wait lasts until both the user and the setting exist.
        LoginTest.await(() -> LoginTest.app.users.containsKey(consumer)
                && LoginTest.app.users.get(consumer).settings.has("onBoardingDone"));
        assertTrue(LoginTest.app.users.get(consumer).settings.get("onBoardingDone").getAsBoolean());
    }

    @Test
    public void uncheckedMailboxConsentKeepsOnboardingOpen() {
        NewUserOnboardingActivity activity = start();
        toConsentPage(activity);
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertEquals(activity.getString(R.string.onboarding_consent_title), ((android.widget.TextView) ((RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.titleText)).getText().toString());
        assertEquals(activity.getString(R.string.onboarding_start), ((android.widget.Button) activity.findViewById(R.id.buttonAccept)).getText().toString());
        // No box is checked, so Accept must refuse: a toast, no account status written and the
        // activity still open.
        activity.findViewById(R.id.buttonAccept).performClick();

        assertEquals(activity.getString(R.string.onboarding_consent_required), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(activity).contains("PREF_KEY_ACCOUNT_STATUS"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchOpensOnboardingOverMainFrameForSignedInIncompleteAccount() {
        PostiApplication app = (PostiApplication) RuntimeEnvironment.getApplication();
        TokenStore tokens = (TokenStore) ((DaggerAppComponent) app.getAppComponent()).tokenStoreProvider.get();
        // Saved tokens make the launch treat the user as signed in.
        tokens.saveTokens("id", "refresh", "", null);
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent splash = shadowOf(launcher.get()).getNextStartedActivity();
        // The first start is the splash screen; cancelling its result lets LaunchActivity go on to
        // choose the next screens.
        shadowOf(launcher.get()).receiveResult(splash, Activity.RESULT_CANCELED, null);

        // Robolectric hands out the last started activity first.
        assertEquals(NewUserOnboardingActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
        // The main frame was started before the onboarding, so the onboarding opens over it.
        assertEquals(MainWebActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
