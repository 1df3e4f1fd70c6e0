/*
 * Static shortcuts to Logger's static calls, with one shared Logger instance.
 */
package qb;

import J5.Logger;

/** Holds the app's shared logger. */
public final class LogHolder {
    public static final Logger logger = new Logger();

    public static void report(String message) {
        Logger.e(message);
    }

    public static void logInfo(String message) {
        Logger.log(message);
    }
}
