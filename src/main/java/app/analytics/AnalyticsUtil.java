package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's analytics events. The Firebase instance is set once analytics are allowed; until
 * then it is null and nothing is sent.
 */
public final class AnalyticsUtil {
    public String language;
    public String user;
    public FirebaseAnalytics firebase;

    public final void setUser(String userId) {
        this.user = userId;
    }

    // web
    /** Reports a screen view (screen name and class); sent only once Firebase is set. */
    public final void trackScreen(android.app.Activity activity, String screenName, String screenClass) {
        if (this.firebase != null) {
            android.os.Bundle params = new android.os.Bundle();
            params.putString("screen_name", screenName);
            params.putString("screen_class", screenClass);
            this.firebase.logEvent("screen_view", params);
        }
    }

    // settings
    /** Reports an event with its parameters (may be null); sent only once Firebase is set. */
    public final void logEvent(String name, android.os.Bundle params) {
        if (this.firebase != null) {
            this.firebase.logEvent(name, params);
        }
    }
}
