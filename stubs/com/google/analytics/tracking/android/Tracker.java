// Stand-in for the old Google Analytics v2 SDK's Tracker (not served): sends nothing.
package com.google.analytics.tracking.android;

public class Tracker {
    public void sendView(String screenName) {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }
}
