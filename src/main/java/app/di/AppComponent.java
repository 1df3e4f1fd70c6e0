package app.di;

import app.prefs.BundleStorage;

import com.jalviza.arrow.PostiApplication;

import javax.inject.Provider;

/**
 * The app's dependency graph: the
 * members its callers use. DaggerAppComponent builds it by hand from the providers in this package.
 */
public abstract class AppComponent {
    /**
     * DaggerAppComponent sets this to a DoubleCheck provider, so every caller shares one database.
     */
    public Provider databaseProvider;

    public abstract void inject(PostiApplication app);

    public abstract BundleStorage bundleStorage();

    public abstract void inject(com.jalviza.arrow.data.NotificationReceiver receiver);

    public abstract void inject(com.jalviza.arrow.data.jobscheduler.SyncService service);

    public abstract app.checkout.AccountManager dataManager();

    public abstract app.notifications.NotificationService service();

    /**
     * In DaggerAppComponent this returns the same instance as service().
     */
    public abstract app.notifications.NotificationService notificationService();

    /**
     * Same BundleStorage as bundleStorage().
     */
    public abstract BundleStorage preferencesHelper();

    /**
     * DaggerAppComponent builds a new KeyStoreEntry on every call.
     */
    public abstract keystore.KeyStoreEntry getAuthSession();

    public abstract app.keystore.MfaRepository mfaRepository();

    /** The payment repository (app.settings2.PaymentRepository, built by ClientProvidersFactory's default index). */
    public Provider paymentRepositoryProvider;

    /** What the settings view model (app.login.viewmodel.DebouncedViewModel) reads by these names. */
    public Provider settingsRepository, schedulerProvider, serviceUrlProvider, bundleCache, analyticsTracker, bundleSaver;

    /** What the web screens' view model (app.login.viewmodel.ProfileViewModel) reads by these names. */
    public Provider cookieRepository, dataManager, webConfig;

    public abstract app.keystore.MfaRepository repository();

    /**
     * repository() and addMfaRepository() both return mfaRepository()'s instance.
     */
    public abstract app.keystore.MfaRepository addMfaRepository();

    public abstract com.jalviza.arrow.util.SchedulerProvider addHelper();
    public abstract app.settings2.TraceServiceInitializer traceServiceInitializer();

    /** The notification permission screen has been offered (MainWebObserver offers it once). */
    public void setNotificationPermissionShown() {
        // apply() writes to disk asynchronously; reads from the same preferences see true at once.
        bundleStorage().prefs.edit().putBoolean("PREF_KEY_NOTIFICATION_PERMISSION_SCREEN_WAS_SHOWN", true).apply();
    }

    /** InAppUpdateFragment's parts: Play's update manager (a test may put FakeAppUpdateManager here), the preferences, the analytics. */
    public Provider<com.google.android.play.core.appupdate.AppUpdateManager> updateManagerProvider;
    public Provider<BundleStorage> preferencesHelperProvider;
    public Provider<app.analytics.AnalyticsUtil> updateAnalyticsProvider;

    /** The stored preferences and analytics as the rating sheet reads them. */
    public Provider<BundleStorage> storageProvider;
    public Provider<app.analytics.AnalyticsUtil> analyticsProvider;
}
