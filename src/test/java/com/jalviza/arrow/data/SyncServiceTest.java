package com.jalviza.arrow.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobParameters;

import app.auth.SyncTaskRepository;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.data.model.SyncTask;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;

import standin.AppBackend;

/** The sync job against the back-end stand-in: pending tasks are sent; a task that fails stays pending. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppBackend backend;

    @Before
    public void start() throws Exception {
        backend = new AppBackend();
        config.BackendConfig.graphqlBaseUrl = backend.url();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void stop() {
        RxJavaPlugins.reset();
        backend.close();
    }

    private SyncTaskRepository tasks() {
        return ((PostiApplication) app).getAppComponent().dataManager().localDataSource;
    }

    /** Runs the job once, as the job scheduler would (JobParameters has no public constructor). */
    private void run() {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        JobParameters params;
        try {
            java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            params = (JobParameters) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(JobParameters.class);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue(service.onStartJob(params));
    }

    @Test
    public void pendingLanguageChangeIsSentAndCompleted() {
        // The stored application language is "sv" (set through the app's settings store once it is in).
        tasks().saveTask(new SyncTask(0, 1, Instant.now(), Instant.now(), "languageSetting", "", "setting", "update", "pending", "", null));
        run();
        assertEquals("sv", backend.userSettings.get("language").getAsString());
        assertTrue(((List) tasks().observePendingTasks().blockingGet()).isEmpty());
    }

    @Test
    public void taskTheBackEndFailsStaysForTheNextRun() {
        backend.setAvailable(false);
        tasks().saveTask(new SyncTask(0, 1, Instant.now(), Instant.now(), "languageSetting", "", "setting", "update", "pending", "", null));
        run();
        assertFalse(((List) tasks().observePendingTasks().blockingGet()).isEmpty());
    }
}
