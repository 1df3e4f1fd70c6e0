package com.jalviza.arrow.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobParameters;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.di.DaggerAppComponent;
import app.session.TokenStore;

import app.auth.SyncTaskRepository;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.data.model.SyncTask;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.AppBackend;

import static org.robolectric.Shadows.shadowOf;

/** The sync job against the back-end stand-in: pending tasks are sent; a task that fails stays pending. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static AppBackend backend;

    /** Before the application is created: its graph builds the web API client when it starts. */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = new AppBackend();
        // The graph builds the web API client with this URL at start, so a later change would not
        // reach it.
        config.BackendConfig.graphqlBaseUrl = backend.url();
    }

    @AfterClass
    public static void stopBackEnd() {
        backend.close();
    }

    @Before
    public void start() throws Exception {
        // Each test starts with the back end answering.
        backend.setAvailable(true);
        // The trampoline runs repository and job work scheduled on io on the calling thread.
        // stop() resets it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        // A signed-in user (the session the web API asks for) whose application language is "sv".
        TokenStore tokens = (TokenStore) ((DaggerAppComponent) ((PostiApplication) app).getAppComponent()).tokenStoreProvider.get();
        // The failing test sets this same key to empty, so this value alone decides whether the
        // back end accepts the change.
        tokens.consumerTokenPref.set(TokenStore.PROPERTIES[2], "session-1");
        // The job sends the language stored here, so the back end must end up with "sv".
        app.getSharedPreferences("com.jalviza.arrow", 0).edit()
                .putString(app.getString(com.jalviza.arrow.R.string.pref_locale), "sv").commit();
    }

    @After
    public void stop() {
        RxJavaPlugins.reset();
    }

    private SyncTaskRepository tasks() {
        // Tasks are saved straight into the local source that the job reads pending tasks from.
        return ((PostiApplication) app).getAppComponent().dataManager().localDataSource;
    }

    /**
     * Runs the job once, as the job scheduler would (JobParameters has no public constructor), and
     * waits for its end (the web API calls answer on OkHttp's threads); true when it asks to run again.
     */
    private boolean run() throws InterruptedException {
        // create() runs only onCreate. onStartJob is called by hand below.
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        JobParameters params;
        try {
            java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            // allocateInstance runs no constructor, so every field of params is null or zero. The
            // job must work with such parameters.
            params = (JobParameters) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(JobParameters.class);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // true means the work continues in the background and ends with a jobFinished call.
        assertTrue(service.onStartJob(params));
        // This polls for up to 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) Thread.sleep(50);
        assertTrue(shadowOf(service).getIsJobFinished());
        // This is the reschedule flag the job passed to jobFinished.
        return shadowOf(service).getIsRescheduleNeeded();
    }

    @Test
    public void pendingLanguageChangeIsSentAndCompleted() throws Exception {
        tasks().saveTask(new SyncTask(0, 1, Instant.now(), Instant.now(), "languageSetting", "", "setting", "update", "pending", "", null));
        // false means every task went through and no rerun is asked for.
        assertFalse(run());
        assertEquals("sv", backend.userSettings.get("language").getAsString());
        // A task that was sent is no longer pending.
        assertTrue(((List) tasks().observePendingTasks().blockingGet()).isEmpty());
    }

    @Test
    public void taskTheBackEndFailsStaysForTheNextRun() throws Exception {
        // The back end refuses the change (a GraphQL error: the session is not accepted).
        TokenStore tokens = (TokenStore) ((DaggerAppComponent) ((PostiApplication) app).getAppComponent()).tokenStoreProvider.get();
        tokens.consumerTokenPref.set(TokenStore.PROPERTIES[2], "");
        tasks().saveTask(new SyncTask(0, 1, Instant.now(), Instant.now(), "languageSetting", "", "setting", "update", "pending", "", null));
        // true means that a failed task makes the job ask the scheduler to run it again.
        assertTrue(run());
        assertFalse(((List) tasks().observePendingTasks().blockingGet()).isEmpty());
    }
}
