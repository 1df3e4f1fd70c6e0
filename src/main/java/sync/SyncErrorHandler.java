package sync;

import android.app.job.JobParameters;

import com.jalviza.arrow.data.jobscheduler.SyncFailedException;
import com.jalviza.arrow.data.jobscheduler.SyncService;

import io.reactivex.rxjava3.functions.Consumer;

import J5.Logger;

/**
 * Ends a sync job whose pipeline failed. A failed task (SyncFailedException) was not written back,
 * so it stays pending and the job asks to be run again; any other error ends the job.
 */
public final class SyncErrorHandler implements Consumer<Throwable> {
    public final SyncService service;
    public final JobParameters params;

    public SyncErrorHandler(SyncService service, JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void accept(Throwable error) {
        Logger.w(error);
        // The job asks to run again only for SyncFailedException; every error is logged first,
        // whatever its kind.
        service.jobFinished(params, error instanceof SyncFailedException);
    }
}
