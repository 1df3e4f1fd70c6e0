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
}
