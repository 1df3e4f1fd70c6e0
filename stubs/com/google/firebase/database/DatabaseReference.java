// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database,
// not served): only the root. Nothing is known until a value arrives (no server here): the host (a
// test, as the admins' console would) writes the root with setValue. Each listener hears the value
// on the main thread, as Firebase delivers it: at once when added after a value is known, and on
// every write while it listens.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class DatabaseReference {
    static final DatabaseReference ROOT = new DatabaseReference();

    private final List<ValueEventListener> listeners = new ArrayList<>();
    private DataSnapshot snapshot;

    public synchronized ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        if (snapshot != null) {
            deliver(listener, snapshot);
        }
        return listener;
    }

    public synchronized void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Firebase returns a Task here; this stub returns nothing and never fails.
     */
    public synchronized void setValue(Object value) {
        snapshot = new DataSnapshot(null, value);
        for (ValueEventListener listener : listeners) {
            deliver(listener, snapshot);
        }
    }

    synchronized void reset() {
        listeners.clear();
        snapshot = null;
    }

    private static void deliver(ValueEventListener listener, DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
