// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): events and
// the user id are kept in memory for this process only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<String> events = new ArrayList<>();
    public String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only the event name is kept and params is ignored, even while collection is off; real
     * Firebase Analytics records the parameters and uploads the event.
     */
    public void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public final java.util.Map<String, String> userProperties = new java.util.HashMap<>();
    public boolean collectionEnabled = true;

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
