package playlog;

/** Play core's logger (closed in the served library): the one call AppBroadcastReceiver kind 2 makes. */
public final class PlayLogger {
    public void log(String format, Object... args) {
        // String.format throws when the format does not fit the arguments.
        android.util.Log.d("PlayCore", String.format(format, args));
    }
}
