package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's analytics events. The Firebase instance is set once analytics are allowed; until
 * then it is null and nothing is sent.
 */
public final class AnalyticsUtil {
    public String language;
    public String user;
    /**
     * Every send method checks this, so events sent before it is set are dropped, not queued.
     */
    public FirebaseAnalytics firebase;

    public final void setUser(String userId) {
        // Only stored here; this class does not pass it to Firebase.
        this.user = userId;
    }

    /** Reports a screen view (screen name and class); sent only once Firebase is set. */
    public final void trackScreen(android.app.Activity activity, String screenName, String screenClass) {
        if (this.firebase != null) {
            android.os.Bundle params = new android.os.Bundle();
            params.putString("screen_name", screenName);
            params.putString("screen_class", screenClass);
            this.firebase.logEvent("screen_view", params);
        }
    }

    /** 1 once the user logged in, 0 after a failed login (the "logged" user property). */
    public int loggedState;
    /** Whether the user allowed usage analytics (the cookie step's choice). */
    public boolean consent = true;

    /** Sends an event; only once Firebase is set. */
    public final void logEvent(String name, android.os.Bundle params) {
        if (this.firebase != null) {
            this.firebase.logEvent(name, params);
        }
    }

    /** Applies the stored analytics choice to the analytics collection. */
    public final void refreshConsent(boolean allowed) {
        // The choice is stored even while Firebase is null. Whoever sets firebase later has to
        // apply consent then, since this call does not run again.
        this.consent = allowed;
        if (this.firebase != null) {
            this.firebase.setAnalyticsCollectionEnabled(allowed);
        }
    }

    /** Sends an event with text parameters (null: none); only once Firebase is set. */
    public final void logEvent(String name, java.util.Map<String, String> params) {
        android.os.Bundle bundle = new android.os.Bundle();
        if (params != null) {
            // Only String values are sent; a null value is put under its key as null.
            for (java.util.Map.Entry<String, String> param : params.entrySet()) bundle.putString(param.getKey(), param.getValue());
        }
        // Goes through the Bundle overload, so the same Firebase null check applies.
        logEvent(name, bundle);
    }
}
