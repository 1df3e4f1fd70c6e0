package logging;

/** Log level of the in-app payment module. */
public final class DebugFlags {
    /**
     * Static and mutable; 0 until it is set.
     */
    public static int logLevel;
}
