// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database, not
// served): a value as the database holds it (Map for a node, Long, Double, String, Boolean), its
// children by key, and getValue(Class) mapping a node onto a class (Gson stands in for Firebase's
// class mapper; unknown keys are skipped).
package com.google.firebase.database;

import com.google.gson.Gson;
import java.util.Map;

/**
 * getValue(Class) uses Gson here, so it does not throw Firebase's DatabaseException when a value
 * does not fit the class.
 */
public final class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), type);
    }

    /**
     * A path with slashes is looked up as one key here; Firebase walks each segment.
     */
    public DataSnapshot child(String path) {
        Object child = value instanceof Map ? ((Map<?, ?>) value).get(path) : null;
        return new DataSnapshot(path, child);
    }
}
