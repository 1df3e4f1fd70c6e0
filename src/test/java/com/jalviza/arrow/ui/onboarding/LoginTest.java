/*
 * Drives the onboarding's login path under Robolectric against two local HTTP back ends, one for
 * sign-in and one for the app's GraphQL API, whose URLs go into BackendConfig once per class. Each
 * test opens HybridOnboardingActivity through open and moves to the login page with click. logIn
 * then fetches the sign-in service's redirect directly, feeds it to LoginWebActivity's web view
 * client and hands that screen's result back to the onboarding. await pumps the main looper until
 * the asynchronous work is done, and the assertions read the dependency graph's token store,
 * account manager and analytics, plus what the back ends recorded. NewUserOnboardingTest reuses
 * these static helpers.
 */
package com.jalviza.arrow.ui.onboarding;

import static com.jalviza.arrow.ui.web.WebActivityTest.mainFrameRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsUtil;
import app.checkout.AccountManager;
import app.di.DaggerAppComponent;
import app.onboarding.OnboardingIntents;
import app.session.TokenStore;

import com.jalviza.arrow.R;
import com.jalviza.arrow.data.TokenRefreshTest;
import com.jalviza.arrow.ui.mainframe.MainWebActivity;
import com.jalviza.arrow.ui.web.LoginWebActivity;
import com.jalviza.arrow.ui.web.WebActivity;

import config.BackendConfig;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.AppBackend;
import standin.SsoBackend;

/** Logging in: the login page, the sign-in service's page in LoginWebActivity, the code claimed. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Shared by every test here and by NewUserOnboardingTest, which starts and stops them through
     * this class; sessions maps each issued id token to its refresh token, and users and the app
     * back end's users record who signed in.
     */
    static SsoBackend sso;
    static AppBackend app;

    /**
     * Must run before any activity is built so the app picks up these base URLs; the migration URL
     * points at the same sign-in back end as the main sign-in URL.
     */
    @BeforeClass
    public static void startBackEnds() throws Exception {
        sso = new SsoBackend();
        app = new AppBackend();
        BackendConfig.ssoBaseUrl = sso.url();
        BackendConfig.ssoMigrationBaseUrl = sso.url();
        BackendConfig.graphqlBaseUrl = app.url();
    }

    @AfterClass
    public static void stop() {
        sso.close();
        app.close();
    }

    /** Runs the main looper until the condition holds (the chains run on the IO scheduler). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with a 20 ms sleep, about five seconds in all, idling the main
        // looper each round so results posted from background threads get delivered.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs whatever the final poll let through; if the condition still fails, the
        // assertion fails the test instead of letting it hang.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static HybridOnboardingActivity open(Intent start) {
        // The view-model factory keeps the first Application it saw in a static; each test has its own.
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once rather than leaving a factory
            // bound to an earlier test's Application.
            throw new AssertionError(e);
        }
        // setup takes the activity through create, start and resume; the idle afterwards runs what
        // those lifecycle steps posted to the main looper.
        HybridOnboardingActivity activity = Robolectric.buildActivity(HybridOnboardingActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The current page's button (primary or secondary). */
    static void click(HybridOnboardingActivity activity, int button) {
        ViewPager2 pager = activity.findViewById(R.id.hybridViewPager);
        // ViewPager2's first child is its internal RecyclerView, and the view holder at the
        // current item is the visible page, so the button lookup is scoped to that page; a page
        // not laid out would give a null holder and throw here.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        page.findViewById(button).performClick();
        // Idle so that click handlers posting to the main looper, such as page changes, have run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the login page's button: the login page of the sign-in service opens in LoginWebActivity,
     * the user signs in there (the service redirects to the app's login URI), and the code the
     * screen returns goes back to the onboarding. code == null: the code the service issued.
     */
    static void logIn(HybridOnboardingActivity activity, String code, boolean pressLogin) throws Exception {
        // With pressLogin false the caller must already have started the login screen.
        if (pressLogin) click(activity, R.id.loginPrimaryButton);
        // Robolectric's list of started activities is the whole app's: earlier screens' starts are passed over.
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
            // A start of any other screen at the head of the queue is consumed so the next poll
            // can look past it; the condition holds only once LoginWebActivity's start is at the
            // head.
            if (next != null && !next.intent.getComponent().getClassName().equals(LoginWebActivity.class.getName())) {
                shadowOf(activity).getNextStartedActivityForResult();
            }
            return next != null && next.intent.getComponent().getClassName().equals(LoginWebActivity.class.getName());
        });
        // Takes the LoginWebActivity start found above off the queue; its intent is kept so the
        // result can later be matched to it.
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginWebActivity.class.getName(), web.getComponent().getClassName());
        HttpURLConnection page = (HttpURLConnection) new URL(web.getStringExtra(WebActivity.KEY_URL)).openConnection();
        // Redirects are not followed, so the Location header holds the redirect to the app's login
        // URI with the code the sign-in back end issued.
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        // Everything from code= to the end is replaced, so ...?code=abc&state=x becomes
        // ...?code=code-wrong and any parameters after the code are dropped too.
        if (code != null) redirect = redirect.replaceAll("code=.*", "code=" + code);
        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class, web).setup().get();
        // The redirect is handed straight to the web view's client as a main-frame request instead
        // of being loaded; the client has to claim it (return true) for the flow to go on.
        assertTrue(shadowOf(login.webView).getWebViewClient().shouldOverrideUrlLoading(login.webView, mainFrameRequest(redirect)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        // Claiming the redirect finishes LoginWebActivity with a result; its code and data reach
        // the onboarding as the result of the start taken above.
        shadowOf(activity).receiveResult(web, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** Every activity the screen started, in order. */
    static List<Intent> started(Activity activity) {
        List<Intent> started = new ArrayList<>();
        // Each getNextStartedActivity call removes one start and the loop stops at the first null,
        // so the queue is drained and a second call returns an empty list.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) started.add(i);
        return started;
    }

    /**
     * Assertions read the token store, account manager and analytics from this graph's providers.
     */
    static DaggerAppComponent graph() {
        return TokenRefreshTest.graph();
    }

    @Test
    public void loginStoresTokensMarksUserLoggedInAndReopensMainFrame() throws Exception {
        DaggerAppComponent graph = graph();
        AnalyticsUtil analytics = (AnalyticsUtil) graph.analyticsUtilProvider.get();
        ((app.prefs.BundleStorage) graph.bundleStorageProvider.get()).putBoolean("PREF_KEY_DISPLAYED_COOKIES", true);
        // open resets the view-model factory before building, so this activity gets a factory
        // bound to the current test's Application.
        HybridOnboardingActivity activity = open(OnboardingIntents.create(RuntimeEnvironment.getApplication(), null));
        // The cookie choice was made before: welcome, then the login page.
        click(activity, R.id.loginPrimaryButton);
        // Welcome is page 0, so index 1 is the login page.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.hybridViewPager)).getCurrentItem());

        // The welcome button was pressed above; with pressLogin true, logIn presses the login
        // page's own button before waiting for the web screen.
        logIn(activity, null, true);
        // The code is exchanged on a background chain, so the onboarding finishes only later.
        await(activity::isFinishing);

        TokenStore tokens = (TokenStore) graph.tokenStoreProvider.get();
        assertTrue(sso.sessions.containsKey(tokens.getIdToken()));
        // The stored refresh token must be the one the sign-in back end paired with the stored id
        // token; PROPERTIES[1] is the key the test reads it under.
        assertEquals(sso.sessions.get(tokens.getIdToken()), tokens.refreshTokenPref.get(TokenStore.PROPERTIES[1]));
        assertTrue(((AccountManager) graph.accountManagerProvider.get()).isLoggedIn());
        // The consumer role token issued for this user is kept; the onboarding's onBoardingDone reaches the back end with it.
        assertEquals("consumer-" + sso.users.get(tokens.getIdToken()), tokens.getConsumerToken());
        ((AccountManager) graph.accountManagerProvider.get()).updateSettings(new com.jalviza.arrow.data.api.UserSettings(null, true, null), "onBoardingDoneSetting").blockingGet();
        // updateSettings is blocked on, so the back end has stored onBoardingDone before this
        // read; it keys users by the consumer token.
        assertTrue(app.users.get(tokens.getConsumerToken()).settings.get("onBoardingDone").getAsBoolean());
        assertEquals(1, analytics.loggedState);
        // The main frame opens anew (new-user onboarding on top: the account is not complete yet).
        List<Intent> started = started(activity);
        // get throws when no MainWebActivity start is found, which fails the test.
        Intent main = started.stream().filter(i -> i.getComponent().getClassName().equals(MainWebActivity.class.getName())).findFirst().get();
        // FLAG_ACTIVITY_CLEAR_TASK means the main frame replaces the existing task rather than
        // stacking on it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(started.stream().anyMatch(i -> i.getComponent().getClassName().equals(NewUserOnboardingActivity.class.getName())));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        DaggerAppComponent graph = graph();
        ((app.prefs.BundleStorage) graph.bundleStorageProvider.get()).putBoolean("PREF_KEY_DISPLAYED_COOKIES", true);
        HybridOnboardingActivity activity = open(OnboardingIntents.create(RuntimeEnvironment.getApplication(), null));
        click(activity, R.id.loginPrimaryButton);

        // The redirect's code is swapped for one the sign-in back end never issued, so the
        // exchange fails.
        logIn(activity, "code-wrong", true);
        // The refusal arrives asynchronously; waiting for any toast ensures the error path has
        // run.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.error_other), ShadowToast.getTextOfLatestToast());
        // getIdToken yields an empty string here, so no token was saved.
        assertEquals("", ((TokenStore) graph.tokenStoreProvider.get()).getIdToken());
        assertFalse(((AccountManager) graph.accountManagerProvider.get()).isLoggedIn());
        assertFalse(activity.isFinishing());
        // started drains the queue; no MainWebActivity among the starts means the main frame was
        // not reopened.
        assertTrue(started(activity).stream().noneMatch(i -> i.getComponent().getClassName().equals(MainWebActivity.class.getName())));
    }
}
