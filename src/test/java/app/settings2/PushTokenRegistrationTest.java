/*
 * Checks that opening the main frame for a signed-in user sends the device's push token to the
 * back end, that a failed send is sent again on the next start, and that a token refresh the back
 * end already holds resets the failure count without arming a retry alarm. Class setup points
 * BackendConfig's versions and AppSync URLs at two local back ends before any service reads them.
 * Each test clears the back end's token map, then signIn prepares a device id, an internet-capable
 * network and saved session tokens before the main frame opens.
 */
package app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.di.DaggerAppComponent;
import app.session.TokenStore;
import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.ui.mainframe.MainFrameTest;

import config.BackendConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.AppBackend;
import standin.BundleBackend;

/** A signed-in user's main frame registers the device's push token with the AppSync back end. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenRegistrationTest {
    /**
     * Shared by every test in the class, so per-test state such as pushTokens and availability is
     * reset or restored inside each test.
     */
    private static BundleBackend bundles;
    private static AppBackend backend;

    /** Before the application (and its graph, which builds the services) is created. */
    @BeforeClass
    public static void start() throws Exception {
        bundles = new BundleBackend();
        backend = new AppBackend();
        BackendConfig.versionsBaseUrl = bundles.url();
        // The AppSync base sits under the same server as backend.url(), with an "appsync/" path
        // added, so registration requests reach this AppBackend.
        BackendConfig.appsyncBaseUrl = backend.url() + "appsync/";
    }

    @AfterClass
    public static void stop() {
        // Both servers stay up for all tests and are closed once, after the last one.
        bundles.close();
        backend.close();
    }

    @Test
    public void mainFrameOfSignedInUserRegistersPushToken() throws Exception {
        // The map is keyed by device id and outlives each test, so it is emptied first; otherwise
        // the waitFor below would pass at once on an earlier test's entry.
        backend.pushTokens.clear();
        signIn();

        MainFrameTest.openFromLauncher();
        // Registration runs asynchronously after the main frame opens, so the test polls until the
        // back end holds any token.
        MainFrameTest.waitFor(() -> !backend.pushTokens.isEmpty());

        // "device-1" is the android_id that signIn writes, which the registration uses as the key.
        assertEquals("standin-device-token", backend.pushTokens.get("device-1"));
    }

    /** A registration the back end fails is not remembered: the next start of the main frame registers. */
    @Test
    public void failedRegistrationIsRetriedOnNextStart() throws Exception {
        backend.pushTokens.clear();
        // The back end is made to fail, so the first registration attempt cannot succeed.
        backend.setAvailable(false);
        signIn();

        MainFrameTest.openFromLauncher();
        // The end of the failed attempt is detected by the log message the app writes, so the
        // emptiness check below does not run before the attempt is over.
        MainFrameTest.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Firebase token update exception")));
        assertTrue(backend.pushTokens.isEmpty());

        // Availability is restored before the second start, and it stays restored for later tests
        // that share this back end.
        backend.setAvailable(true);
        MainFrameTest.openFromLauncher();
        // A token arriving here shows the failed attempt was not recorded as a success, so the new
        // start registered again.
        MainFrameTest.waitFor(() -> !backend.pushTokens.isEmpty());
        assertEquals("standin-device-token", backend.pushTokens.get("device-1"));
    }

    /** The daily refresh of a token the back end already holds (CANCELED) counts as registered: no retry. */
    @Test
    public void refreshOfRegisteredTokenArmsNoRetry() throws Exception {
        backend.pushTokens.clear();
        signIn();
        MainFrameTest.openFromLauncher();
        // A first successful registration makes the back end already hold the token before the
        // refresh runs.
        MainFrameTest.waitFor(() -> !backend.pushTokens.isEmpty());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A fail count of 1 is seeded so the test can see the refresh reset it.
        app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putInt("fcmUpdateFailCount", 1).apply();

        // The refresh receiver is called directly, as its alarm would call it.
        new com.jalviza.arrow.data.messaging.FcmTokenRefreshReceiver().onReceive(app, new android.content.Intent());
        // Waits until the count is no longer 1, so the refresh has finished whichever way it went.
        MainFrameTest.waitFor(() -> app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("fcmUpdateFailCount", -1) != 1);

        // The default of -1 tells a missing key apart from a stored 0, and 0 means the refresh
        // counted as registered.
        assertEquals(0, app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("fcmUpdateFailCount", -1));
        // No alarm is pending, so no retry was armed.
        assertEquals(null, shadowOf(app.getSystemService(android.app.AlarmManager.class)).peekNextScheduledAlarm());
    }

    private static void signIn() {
        // The android_id read back as the device id, "device-1" in the assertions.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "device-1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability, so connectivity checks in the app see
        // it as online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // The application's own Dagger graph is used, so the tokens saved next are the ones the
        // app reads.
        DaggerAppComponent graph = (DaggerAppComponent) ((PostiApplication) RuntimeEnvironment.getApplication()).getAppComponent();
        ((TokenStore) graph.tokenStoreProvider.get()).saveTokens("id-token-1", "refresh-1", "", null);
    }
}
