/*
 * Logs any uncaught exception at error level through the scheduler's logger, prefixed by a fixed
 * message, and does not rethrow it.
 */
package app.measurement.tasks;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final String message;
    public final MeasurementScheduler scheduler;

    public CrashHandler(MeasurementScheduler scheduler, String message) {
        this.scheduler = scheduler;
        this.message = message;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        Logger logger = this.scheduler.zzj();
        logger.error.logWithArg(this.message, th);
    }
}
