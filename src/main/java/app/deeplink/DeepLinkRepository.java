/*
 * Holds the five collaborators that deep-link handling needs; all are final and set once by the
 * constructor. The class adds no behaviour of its own, so callers read the public fields directly.
 */
package app.deeplink;

import app.analytics.AnalyticsUtil;
import app.checkout.AccountManager;
import app.ui.flow.WebConfig;

import com.jalviza.arrow.util.SchedulerProvider;
import com.jalviza.arrow.util.UtmLinkHandler;

/** Resolves deep links; ProviderFactory's last kind builds it; it holds only what it is built with. */
public final class DeepLinkRepository {
    public final AccountManager dataManager;
    public final SchedulerProvider schedulerProvider;
    public final UtmLinkHandler utmLinkHandler;
    public final WebConfig deepLinkHandler;
    public final AnalyticsUtil analyticsUtil;

    /**
     * Arguments are stored exactly as given, with no null checks.
     */
    public DeepLinkRepository(AccountManager dataManager, SchedulerProvider schedulerProvider, UtmLinkHandler utmLinkHandler, WebConfig deepLinkHandler, AnalyticsUtil analyticsUtil) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.utmLinkHandler = utmLinkHandler;
        this.deepLinkHandler = deepLinkHandler;
        this.analyticsUtil = analyticsUtil;
    }
}
