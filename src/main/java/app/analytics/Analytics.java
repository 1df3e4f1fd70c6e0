package app.analytics;

import qb.LogHolder;

/** Reports that the language was set again unchanged. */
public final class Analytics {
    public final void report() {
        // The message is fixed and does not include the language itself.
        LogHolder.logInfo("Language unchanged");
    }
}
