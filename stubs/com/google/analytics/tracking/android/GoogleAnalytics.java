// Stand-in for the old Google Analytics v2 SDK's GoogleAnalytics (not served): takes the opt-out flag.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The flag is dropped here; the SDK stores it and stops sending hits while it is set.
     */
    public void setAppOptOut(boolean optOut) {
    }
}
