/*
 * Asks the Android JobScheduler to run SyncService as a persisted job that needs any network
 * connection. The job must start within five minutes and retries with exponential backoff starting
 * at ten seconds. Every call uses the same fixed job id, so a new schedule replaces a pending job
 * with that id rather than adding a second one. A failure result is logged as an error.
 */
package sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.util.CommonUtilsKt;

import J5.Logger;
import com.jalviza.arrow.data.jobscheduler.SyncFailedException;


import java.util.concurrent.TimeUnit;

/**
 * Scheduler for Job Scheduler jobs.
 *
 */
public final class SyncJobScheduler {

    public final Context context;

    public final JobScheduler jobScheduler;

    public SyncJobScheduler(Context context, JobScheduler jobScheduler) {
        this.context = context;
        this.jobScheduler = jobScheduler;
    }

    public final void scheduleSync() {
                Object[] objects = new Object[0];
        Logger.debug(objects);
        int id = 1123321;
        int delayMinutes = 5;

        // The override deadline makes the system run the job after five minutes even if its other
        // constraints are not yet met.
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, SyncService.class))
                .setOverrideDeadline(TimeUnit.MINUTES.toMillis(delayMinutes))
                .setBackoffCriteria(TimeUnit.SECONDS.toMillis(10), JobInfo.BACKOFF_POLICY_EXPONENTIAL);

        // A persisted job survives a device reboot, which the platform allows only when the app
        // holds the boot-completed permission.
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        JobInfo jobInfo = builder.build();

        int result = jobScheduler.schedule(jobInfo);
        // Only RESULT_FAILURE is reported; the job itself is not retried from here.
        if (result == JobScheduler.RESULT_FAILURE) {
            CommonUtilsKt.logError("scheduleSyncJob", new SyncFailedException());
        }

        "Scheduled sync job... ".concat((result == JobScheduler.RESULT_SUCCESS) ? "Success!" : "Failed!");
        Logger.debug();
    }

}
