package app.settings2;

import app.analytics.AnalyticsUtil;
import app.checkout.AccountManager;
import app.di.AppComponent;
import app.prefs.BundleStorage;

import com.jalviza.arrow.util.SchedulerProvider;

/**
 * The payment repository (a gap): app/di/ClientProvidersFactory builds it from these five parts.
 * Its payment streams (pendingPayments, responseQueue, subscriptions) come with the payment
 * screens that use them (app/payment, pending).
 */
public final class PaymentProcessor {
    public final AppComponent appComponent;
    public final AccountManager dataManager;
    public final BundleStorage preferencesHelper;
    public final SchedulerProvider schedulerProvider;
    public final AnalyticsUtil analytics;

    public PaymentProcessor(AppComponent appComponent, AccountManager dataManager, BundleStorage preferencesHelper, SchedulerProvider schedulerProvider, AnalyticsUtil analytics) {
        this.appComponent = appComponent;
        this.dataManager = dataManager;
        this.preferencesHelper = preferencesHelper;
        this.schedulerProvider = schedulerProvider;
        this.analytics = analytics;
    }
}
