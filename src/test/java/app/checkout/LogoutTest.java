/*
 * Drives a whole logout through the app's dependency graph against a local SSO server. The test
 * first seeds each kind of per-user state: saved tokens, two preferences, one notification row,
 * one sync task row and an alarm for that notification. It also subscribes to the event bus. After
 * AccountManager.logout and an idle main looper, it checks that a LogoutEvent came first and that
 * the session, the preferences and both tables are empty. It then polls for the alarm's
 * cancellation and for exactly one sign-out request reaching the server.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalviza.arrow.data.TokenRefreshTest;
import com.jalviza.arrow.data.database.AppDatabase;

import app.di.DaggerAppComponent;
import app.notifications.NotificationService;
import app.prefs.BundleStorage;
import app.session.TokenStore;
import config.BackendConfig;

import io.reactivex.rxjava3.observers.TestObserver;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SsoBackend;

/** Logging out clears the tokens and the user's data, and resets the sync tasks and notifications. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    static SsoBackend sso;

    @BeforeClass
    public static void startSignInService() throws Exception {
        // The repositories are process-wide singletons; drop those an earlier test's application made.
        app.auth.SyncTaskRepository.instance = null;
        app.notifications.NotificationRepository.INSTANCE = null;
        // Starts the server and points the SSO base URL at it before any test builds the graph, so
        // the sign-out call that logout makes lands where sso.logouts counts it.
        sso = new SsoBackend();
        BackendConfig.ssoBaseUrl = sso.url();
    }

    @AfterClass
    public static void stop() {
        sso.close();
    }

    @Test
    public void logoutClearsTokensUserDataSyncAndNotifications() throws Exception {
        DaggerAppComponent graph = TokenRefreshTest.graph();
        TokenStore store = (TokenStore) graph.tokenStoreProvider.get();
        // Saving tokens under id-1 with a session the server issued makes the account logged in,
        // so logout has something to clear.
        store.saveTokens("id-1", sso.session("id-1"), "{}", Collections.emptyList());
        BundleStorage prefs = (BundleStorage) graph.bundleStorageProvider.get();
        prefs.prefs.edit().putString("PREF_KEY_USER_FULL_NAME", "Maija").putLong("PREF_LAST_FULL_SYNC_TIMESTAMP", 5L).apply();
        SupportSQLiteDatabase db = ((AppDatabase) graph.databaseProvider.get()).getOpenHelper().getWritableDatabase();
        db.execSQL("INSERT INTO notification (arrowId, notificationId, notificationType, alarmTime, status) VALUES ('a1', 7, 'shipment.date', '2030-01-01T09:00', 'scheduled')");
        db.execSQL("INSERT INTO synctask (syncTaskId, objectId, objectArrowId, objectType, operationType, operationStatus, operationParameter) VALUES (1, 'o', 'a1', 'shipment', 'archive', 'pending', '')");
        NotificationService notifications = (NotificationService) graph.notificationServiceProvider.get();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Request code 7 matches the notificationId of the seeded row, and the alarm is set a
        // minute ahead so it is still pending when the test checks that logout cancelled it.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000, notifications.getPendingIntent(7));
        AccountManager accounts = (AccountManager) graph.accountManagerProvider.get();
        // Subscribed before logout so the LogoutEvent is captured; the test expects it as the
        // first value.
        TestObserver<Object> events = accounts.eventBus.subject.test();

        accounts.logout();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.values().get(0) instanceof LogoutEvent);
        assertFalse(accounts.isLoggedIn());
        assertEquals("", store.getIdToken());
        assertFalse(prefs.prefs.contains("PREF_KEY_USER_FULL_NAME"));
        assertFalse(prefs.prefs.contains("PREF_LAST_FULL_SYNC_TIMESTAMP"));
        assertEquals(0, count(db, "notification"));
        assertEquals(0, count(db, "synctask"));
        // Alarm cancellation and the sign-out request may still be in progress when the looper
        // goes idle, so each is polled up to 100 times at 20 ms (about two seconds) before
        // asserting.
        for (int i = 0; i < 100 && shadowOf(alarms).getNextScheduledAlarm() != null; i++) Thread.sleep(20);
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
        for (int i = 0; i < 100 && sso.logouts.get() == 0; i++) Thread.sleep(20);
        assertEquals(1, sso.logouts.get());
    }

    /**
     * Reads the single row that COUNT(*) returns; the table name is concatenated, so only the
     * fixed names above are passed.
     */
    private static int count(SupportSQLiteDatabase db, String table) {
        try (Cursor c = db.query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
