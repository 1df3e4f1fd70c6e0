package app.measurement.tasks;

/** The measurement log's levels (library internals) that AppBroadcastReceiver kind 3 writes to. */
public final class MeasurementLog {
    /**
     * Warning and verbose are this same instance, so every level logs at debug.
     */
    public final MeasurementLog warning = this;
    public final MeasurementLog verbose = this;

    public void log(String message) {
        android.util.Log.d("FA", message);
    }
}
