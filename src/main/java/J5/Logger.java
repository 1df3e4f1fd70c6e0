package J5;

import java.util.Arrays;

import timber.log.Timber;

/**
 * The app's log calls, whose messages were stripped from the build;
 * what is left of each call is passed to Timber.
 */
public final class Logger {
    public static void e(Object... args) {
        // Arrays.toString prints the arguments as "[a, b]"; with no arguments the message is "[]".
        Timber.Forest.e(Arrays.toString(args));
    }

    public static void w(Object... args) {
        Timber.Forest.w(Arrays.toString(args));
    }

    public static void debug(Object... args) {
        Timber.Forest.d(Arrays.toString(args));
    }

    public static void log(String message) {
        Timber.Forest.i(message);
    }

    public static void log(Object... args) {
        Timber.Forest.i(Arrays.toString(args));
    }

    public void warn(String message) {
        Timber.Forest.w(message);
    }

    public void error(String message) {
        Timber.Forest.e(message);
    }

    /** Lets log calls of all levels through, by planting a debug tree once. */
    public void all() {
        // Any tree already planted, of any kind, makes this do nothing, so repeated calls do not
        // print each line twice.
        if (Timber.Forest.treeCount() == 0) {
            Timber.Forest.plant(new Timber.DebugTree());
        }
    }
}
