// Stand-in for Firebase Performance's URL connection instrumentation (com.google.firebase:firebase-perf, not
// served): the connection is handed back unwrapped.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
