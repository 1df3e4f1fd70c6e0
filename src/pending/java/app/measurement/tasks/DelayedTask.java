/*
 * Runs one of two delayed actions, chosen by kind. Kind 0 closes a SessionTimer period and records
 * the time on the session tracker. Any other kind starts an upload through an UploadController.
 */
package app.measurement.tasks;

import android.os.SystemClock;

public final class DelayedTask extends DelayedRunnable {

    public final int kind;
    public final Object target;

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                SessionTimer timer = (SessionTimer) this.target;
                timer.owner.checkOnWorkerThread();
                base.Component owner = timer.owner;
                // The timer is updated before the tracker, and each reads the clock separately.
                timer.track(false, false, SystemClock.elapsedRealtime());
                Measurement measurement = (Measurement) owner.host;
                SessionTracker tracker = measurement.sessionTracker();
                tracker.recordTime(SystemClock.elapsedRealtime());
                break;
            default:
                UploadController controller = (UploadController) this.target;
                controller.checkInitialized();
                controller.zzj().verbose.log("Starting upload from DelayedRunnable");
                controller.service.startUpload();
                break;
        }
    }

    /**
     * target must match kind (a SessionTimer for 0, otherwise an UploadController), or perform
     * fails with ClassCastException.
     */
    public DelayedTask(Object target, Measurement measurement, int kind) {
        this.kind = kind;
        this.target = target;
        super(measurement);
    }
}
