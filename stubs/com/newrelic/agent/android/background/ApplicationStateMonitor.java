// Stand-in for New Relic's ApplicationStateMonitor (the New Relic agent is not served): screens report their
// start and stop to it; nothing is monitored here.
package com.newrelic.agent.android.background;

public final class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted() {
    }

    public void activityStopped() {
    }
}
