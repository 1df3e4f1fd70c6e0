package app.measurement.tasks;

/** The measurement config and its triggers flag (library internals), as AppBroadcastReceiver kind 3 asks. */
public final class FeatureFlags {
    public static final String TRIGGERS_FLAG = "measurement.triggers";

    public boolean isEnabled(String appId, String flag) {
        // Reports every flag as off for every app id.
        return false;
    }
}
