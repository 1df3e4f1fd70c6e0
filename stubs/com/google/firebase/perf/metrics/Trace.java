// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served).
package com.google.firebase.perf.metrics;

public final class Trace {
    public final String name;
    public long startMillis;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }
}
