// Stand-in for the crash reporter library (not served): logs the exception instead of reporting it.
package com.crashreport.core;

import android.util.Log;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static void logException(Throwable throwable) {
        Log.w("CrashReporter", "Reported exception", throwable);
    }
}
