package app.measurement.tasks;

/** The measurement service's host (library internals): what AppBroadcastReceiver kind 3 reads. */
public final class MeasurementHost {
    public final MeasurementLog log = new MeasurementLog();
    public final FeatureFlags config = new FeatureFlags();
    public final TaskWorker worker = new TaskWorker();

    /**
     * Throws IllegalStateException for null; any non-null component passes.
     */
    public static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
