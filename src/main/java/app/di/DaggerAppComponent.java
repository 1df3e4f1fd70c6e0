/*
 * Builds the app's whole object graph in the constructor from one Application. Each field is a
 * Provider wired from module factories and earlier providers, and the inject methods and accessors
 * read those providers to fill the application, the notification receiver and the sync service.
 * Providers wrapped in DoubleCheck build their object on the first get and return that same object
 * afterwards; the others build anew on each get. Statement order matters because most providers
 * take earlier fields. Where a value is needed before its field is assigned, a lambda or method
 * reference defers the read until the first get.
 */
package app.di;

import android.app.Application;

import androidx.biometric.BiometricManager;

import app.analytics.FlowSource;
import app.auth.SsoMigrator;
import app.checkout.ContextHolder;
import app.injection.RepositoryModule;
import app.notifications.NotificationService;
import app.prefs.BundleStorage;
import app.prefs.SettingsStore;

import com.jalviza.arrow.PostiApplication;

import core.AppModule;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Hand-written form of the component Dagger would generate (no annotation processor): it wires the
 * providers of this package. Singletons go through DoubleCheck; classes with an injectable
 * constructor are built directly. The number after each factory picks what it builds (see the
 * factory's get()).
 *
 * Kept out of the build until the classes it wires compile (see NOTES-app-start.md).
 */
public final class DaggerAppComponent extends AppComponent {
    /**
     * All providers are raw, so get() returns Object and each reader casts to the type it expects,
     * as the inject methods and accessors do.
     */
    public final Provider applicationProvider;
    public final Provider contextProvider;
    public final Provider bundleStorageProvider;
    public final Provider schedulerProviderProvider;
    public final Provider eventBusProvider;
    public final Provider analyticsUtilProvider;
    public final Provider alarmManagerProvider;
    public final Provider jobSchedulerProvider;
    public final Provider receiverFactoryProvider;
    public final Provider packageManagerProvider;
    public final Provider bundlesDirProvider;
    public final Provider secureStoreProvider;
    public final Provider syncTaskDaoProvider;
    public final Provider downloadManagerProvider;
    public final Provider notificationDaoProvider;
    public final Provider notificationRepositoryProvider;
    public final Provider syncTaskRepositoryProvider;
    public final Provider tokenStoreProvider;
    public final Provider connectivityInterceptorProvider;
    public final Provider authInterceptorProvider;
    public final Provider tokenAuthenticatorProvider;
    public final Provider okHttpClientProvider;
    public final Provider appsyncGraphqlServiceProvider;
    public final Provider versionsServiceProvider;
    public final Provider graphqlServiceProvider;
    public final Provider ssoLoginServiceProvider;
    public final Provider ssoMigrationServiceProvider;
    public final Provider mfaServiceProvider;
    public final Provider keyStoreManagerProvider;
    public final Provider tokenSubjectHolderProvider;
    public final Provider mfaStoreProvider;
    public final Provider mfaRepositoryProvider;
    public final Provider ssoLoginSessionProvider;
    public final Provider tokenSourceProvider;
    public final Provider ssoTokenRepositoryProvider;
    public final Provider loginRepositoryProvider;
    public final Provider messageFileDataSourceProvider;
    public final Provider packageManagerWrapperProvider;
    public final Provider jobFacadeProvider;
    public final Provider settingsStoreProvider;
    public final Provider notificationServiceProvider;
    public final Provider appVersionProvider;
    public final Provider notificationSettingsManagerProvider;
    public final Provider notificationSettingsStoreProvider;
    public final Provider accountManagerProvider;
    public final Provider downloadTrackerProvider;
    public final Provider localizedStringProvider;
    public final Provider bundleFileStorageProvider;
    public final Provider bundleManagerProvider;
    public final Provider activityTrackerProvider;
    public final Provider installReferrerProvider;

    DaggerAppComponent(Application application) {
        // This is wired before the providers its parts come from. The part lambdas call
        // paymentPart only when DoubleCheck first builds the repository, after the constructor has
        // assigned every field. `() -> this` hands the factory the component itself.
        paymentRepositoryProvider = DoubleCheck.provider(new ClientProvidersFactory(new RepositoryModule(), () -> this,
                () -> paymentPart(0), () -> paymentPart(1), () -> paymentPart(2), () -> paymentPart(3), 2));
        // These method references forward each get() to the component's own accessors, so they
        // reach the same singletons as bundleStorage() and dataManager().
        cookieRepository = this::bundleStorage;
        dataManager = this::dataManager;
        webConfig = DoubleCheck.provider(app.ui.flow.WebConfig::new);
        // The context is read when the manager is first built.
        updateManagerProvider = DoubleCheck.provider(new app.auth.SsoDependencyFactory(new PlayCoreModule(), () -> bundleStorage().context));
        preferencesHelperProvider = this::bundleStorage;
        updateAnalyticsProvider = this::analyticsUtil;
        storageProvider = this::bundleStorage;
        // analyticsTracker is assigned only near the end of the constructor. Copying the field
        // here would store null, while the lambda reads it at get() time.
        analyticsProvider = () -> (app.analytics.AnalyticsUtil) analyticsTracker.get();

        // Each module is created once and shared by every factory below that takes it.
        AppModule appModule = new AppModule(application);
        app.handler.MultiHandler storageModule = new app.handler.MultiHandler(0);
        services.SystemServiceModule systemServiceModule = new services.SystemServiceModule();
        RetrofitBuilders retrofitBuilders = new RetrofitBuilders();
        RepositoryModule repositoryModule = new RepositoryModule();

        // Application and context are not wrapped in DoubleCheck, so each get() calls the
        // AppModule factory again.
        applicationProvider = new CoreProvidersFactory(appModule, 0);
        contextProvider = new CoreProvidersFactory(appModule, 1);
        // BundleStorage is a singleton, and the inject methods, accessors and forwarding providers
        // above all resolve to this one instance.
        bundleStorageProvider = DoubleCheck.provider(() -> new BundleStorage(application));
        schedulerProviderProvider = DoubleCheck.provider(new CoreProvidersFactory(appModule, 5));
        eventBusProvider = DoubleCheck.provider(new CoreProvidersFactory(appModule, 2));
        analyticsUtilProvider = DoubleCheck.provider(new CoreProvidersFactory(appModule, 3));

        // System services use the unscoped context provider and are not wrapped, so each get()
        // asks the factory again.
        alarmManagerProvider = new SystemServiceProvider(systemServiceModule, contextProvider, 0);
        jobSchedulerProvider = new SystemServiceProvider(systemServiceModule, contextProvider, 1);
        receiverFactoryProvider = new SystemServiceProvider(systemServiceModule, contextProvider, 2);
        packageManagerProvider = new SystemServiceProvider(systemServiceModule, contextProvider, 3);

        bundlesDirProvider = new AppModuleProvider(storageModule, contextProvider, 0);
        // The database is scoped, so both DAO providers (7 and 11) read the same instance. The
        // DAOs themselves are unscoped, but the repositories over them (12 and 13) are singletons,
        // so each holds one DAO.
        databaseProvider = DoubleCheck.provider(new AppModuleProvider(storageModule, contextProvider, 2));
        secureStoreProvider = DoubleCheck.provider(new AppModuleProvider(storageModule, contextProvider, 5));
        syncTaskDaoProvider = new AppModuleProvider(storageModule, databaseProvider, 7);
        downloadManagerProvider = new AppModuleProvider(storageModule, contextProvider, 9);
        notificationDaoProvider = new AppModuleProvider(storageModule, databaseProvider, 11);
        notificationRepositoryProvider = DoubleCheck.provider(new AppModuleProvider(storageModule, notificationDaoProvider, 12));
        syncTaskRepositoryProvider = DoubleCheck.provider(new AppModuleProvider(storageModule, syncTaskDaoProvider, 13));
        // The token store combines the secure store with BundleStorage. It is a singleton shared
        // by the interceptor, the authenticator, the repositories and the settings stores below.
        tokenStoreProvider = DoubleCheck.provider(new TokenProvidersFactory(storageModule, secureStoreProvider, bundleStorageProvider, 1));

        connectivityInterceptorProvider = new ApiServiceFactory(retrofitBuilders, contextProvider, 2);
        authInterceptorProvider = new AuthProvidersFactory(retrofitBuilders, applicationProvider, tokenStoreProvider, 1);
        // The refresher's login service runs on the client this authenticator belongs to, so the
        // authenticator reaches the refresher through the provider on first use.
        data.TokenRepository tokenRefresher = new data.TokenRepository() {
            @Override
            public boolean hasStoredToken() {
                // loginRepositoryProvider is assigned further down. The anonymous class reads the
                // field only when a method runs, so by the first token refresh it is set.
                return ((data.TokenRepository) loginRepositoryProvider.get()).hasStoredToken();
            }

            @Override
            public io.reactivex.rxjava3.core.Single refreshToken() {
                return ((data.TokenRepository) loginRepositoryProvider.get()).refreshToken();
            }
        };
        // The authenticator's refresher lambda always returns the same anonymous object declared
        // above.
        tokenAuthenticatorProvider = DoubleCheck.provider(
                new com.jalviza.arrow.data.api.TokenAuthenticator_Factory(() -> tokenRefresher, tokenStoreProvider));
        // The client is a singleton, so every API service below runs on one OkHttp client with the
        // same interceptors and authenticator.
        okHttpClientProvider = DoubleCheck.provider(new ClientProvidersFactory(retrofitBuilders, connectivityInterceptorProvider,
                authInterceptorProvider, tokenAuthenticatorProvider, bundleStorageProvider, applicationProvider, 1));
        appsyncGraphqlServiceProvider = DoubleCheck.provider(new ApiServiceFactory(retrofitBuilders, okHttpClientProvider, 0));
        versionsServiceProvider = DoubleCheck.provider(new ApiServiceFactory(retrofitBuilders, okHttpClientProvider, 1));
        graphqlServiceProvider = DoubleCheck.provider(new ApiServiceFactory(retrofitBuilders, okHttpClientProvider, 3));
        ssoLoginServiceProvider = DoubleCheck.provider(new ApiServiceFactory(retrofitBuilders, okHttpClientProvider, 5));
        ssoMigrationServiceProvider = DoubleCheck.provider(new ApiServiceFactory(retrofitBuilders, okHttpClientProvider, 6));
        mfaServiceProvider = DoubleCheck.provider(new ApiServiceFactory(retrofitBuilders, okHttpClientProvider, 7));

        // The key store manager is unscoped, so getAuthSession gets a new manager on each call.
        keyStoreManagerProvider = new SimpleFactory(repositoryModule, 1);
        tokenSubjectHolderProvider = DoubleCheck.provider(new SimpleFactory(repositoryModule, 0));
        mfaStoreProvider = DoubleCheck.provider(new RepositoryProvidersFactory(repositoryModule, secureStoreProvider, 1));
        mfaRepositoryProvider = DoubleCheck.provider(new ProviderFactory(repositoryModule, mfaStoreProvider, mfaServiceProvider,
                keyStoreManagerProvider, () -> BiometricManager.from(application), 1));
        ssoLoginSessionProvider = DoubleCheck.provider(new app.auth.SsoDependencyFactory(ssoLoginServiceProvider, bundleStorageProvider));
        tokenSourceProvider = new RepositoryProvidersFactory(repositoryModule, ssoLoginSessionProvider, 5);
        // The migrator is created inside the lambda, so it exists only once the SSO token
        // repository is first built.
        ssoTokenRepositoryProvider = DoubleCheck.provider(new app.settings2.RepositoryProvider(tokenSourceProvider,
                () -> new SsoMigrator((com.jalviza.arrow.data.api.SsoMigrationService) ssoMigrationServiceProvider.get()),
                tokenStoreProvider, schedulerProviderProvider));
        // The login repository is unscoped but sits over the scoped SSO token repository, so each
        // instance shares that repository.
        loginRepositoryProvider = new RepositoryProvidersFactory(repositoryModule, ssoTokenRepositoryProvider, 6);
        messageFileDataSourceProvider = DoubleCheck.provider(new TokenProvidersFactory(storageModule,
                () -> new app.files.FileService(application), okHttpClientProvider, 0));
        packageManagerWrapperProvider = new MiscProvidersFactory(appModule, packageManagerProvider, 2);
        jobFacadeProvider = DoubleCheck.provider(new JobProvidersFactory(appModule, contextProvider, jobSchedulerProvider, 0));
        settingsStoreProvider = DoubleCheck.provider(() -> new SettingsStore(application));
        // The application is cast to PostiApplication here, so the first get throws
        // ClassCastException if the component was built with any other Application subclass.
        notificationServiceProvider = DoubleCheck.provider(() -> new NotificationService((PostiApplication) application,
                (android.app.AlarmManager) alarmManagerProvider.get(), (androidx.core.app.NotificationManagerCompat) receiverFactoryProvider.get(),
                (app.notifications.NotificationRepository) notificationRepositoryProvider.get(),
                (com.jalviza.arrow.util.SchedulerProvider) schedulerProviderProvider.get()));
        appVersionProvider = new MiscProvidersFactory(appModule, applicationProvider, 1);
        notificationSettingsManagerProvider = DoubleCheck.provider(new app.settings2.CallbackDispatcherFactory(loginRepositoryProvider,
                bundleStorageProvider, appVersionProvider, graphqlServiceProvider, appsyncGraphqlServiceProvider, schedulerProviderProvider,
                tokenSubjectHolderProvider, tokenStoreProvider, applicationProvider));
        notificationSettingsStoreProvider = DoubleCheck.provider(new SessionServiceFactory(repositoryModule, tokenStoreProvider,
                graphqlServiceProvider, settingsStoreProvider, schedulerProviderProvider, syncTaskRepositoryProvider,
                jobFacadeProvider, analyticsUtilProvider));
        // All arguments are raw Providers, so their order must match DataManagerFactory's
        // parameters. A swap compiles and only fails with a ClassCastException at the first get.
        accountManagerProvider = DoubleCheck.provider(new DataManagerFactory(appModule, mfaRepositoryProvider, tokenStoreProvider,
                graphqlServiceProvider, loginRepositoryProvider, messageFileDataSourceProvider, bundleStorageProvider,
                packageManagerWrapperProvider, jobFacadeProvider, syncTaskRepositoryProvider, schedulerProviderProvider,
                settingsStoreProvider, eventBusProvider, notificationServiceProvider, notificationSettingsManagerProvider,
                notificationSettingsStoreProvider, analyticsUtilProvider));

        downloadTrackerProvider = DoubleCheck.provider(new ProviderFactory(repositoryModule, downloadManagerProvider,
                () -> new app.settings2.DownloadRegistry(new app.storage.KeyValueStore(application)), versionsServiceProvider,
                schedulerProviderProvider, 0));
        localizedStringProvider = new MiscProvidersFactory(appModule, () -> new ContextHolder(application), 0);
        // This is the com.jalviza.arrow.util BundleStorage over the bundles directory, a different
        // type from the app.prefs BundleStorage singleton above.
        bundleFileStorageProvider = DoubleCheck.provider(() -> new com.jalviza.arrow.util.BundleStorage((java.io.File) bundlesDirProvider.get()));
        bundleManagerProvider = DoubleCheck.provider(new ClientProvidersFactory(appModule, schedulerProviderProvider,
                bundleStorageProvider, downloadTrackerProvider, localizedStringProvider, bundleFileStorageProvider, 0));
        // The first get of the activity tracker also builds the account manager and the bundle
        // manager with all their dependencies.
        activityTrackerProvider = DoubleCheck.provider(new JobProvidersFactory(appModule, accountManagerProvider, bundleManagerProvider, 1));
        installReferrerProvider = DoubleCheck.provider(() -> new FlowSource((BundleStorage) bundleStorageProvider.get()));
        // traceServiceProvider is a final field declared below the constructor. Java still
        // requires it to be assigned exactly once here.
        traceServiceProvider = DoubleCheck.provider(new ProviderFactory(repositoryModule, accountManagerProvider,
                bundleStorageProvider, settingsStoreProvider, () -> new app.advertising.AaidProvider((Application) applicationProvider.get()), 2));
        // These fields are the names the settings view model reads, and each aliases a provider
        // already built above, so they share instances. For example, bundleCache hands out the
        // token store singleton.
        settingsRepository = traceServiceProvider;
        schedulerProvider = schedulerProviderProvider;
        serviceUrlProvider = DoubleCheck.provider(new ApiServiceFactory(retrofitBuilders, bundleStorageProvider, 4));
        bundleCache = tokenStoreProvider;
        analyticsTracker = analyticsUtilProvider;
        bundleSaver = settingsStoreProvider;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(PostiApplication app) {
        // Each get here may build a whole chain on first use. For example, the account manager
        // builds its sixteen dependencies before the application field is set.
        app.preferenceHelper = (BundleStorage) bundleStorageProvider.get();
        app.dataManager = (app.checkout.AccountManager) accountManagerProvider.get();
        app.schedulerProvider = (com.jalviza.arrow.util.SchedulerProvider) schedulerProviderProvider.get();
        app.activityTracker = (com.jalviza.arrow.util.ActivityTracker) activityTrackerProvider.get();
        app.notificationService = (NotificationService) notificationServiceProvider.get();
        app.analyticsUtil = (app.analytics.AnalyticsUtil) analyticsUtilProvider.get();
        app.installReferrer = (FlowSource) installReferrerProvider.get();
    }

    @Override
    public void inject(com.jalviza.arrow.data.NotificationReceiver receiver) {
        // The receiver gets the same NotificationService singleton the application holds.
        receiver.notificationService = (NotificationService) notificationServiceProvider.get();
    }

    @Override
    public void inject(com.jalviza.arrow.data.jobscheduler.SyncService service) {
        // The sync service shares the account manager, settings stores and schedulers with the
        // application through the same scoped providers.
        service.dataManager = (app.checkout.AccountManager) accountManagerProvider.get();
        service.notificationSettingsRepository = (app.settings2.NotificationSettingsStore) notificationSettingsStoreProvider.get();
        service.schedulerProvider = (com.jalviza.arrow.util.SchedulerProvider) schedulerProviderProvider.get();
        service.settingsPreferenceHelper = (SettingsStore) settingsStoreProvider.get();
    }

    @Override
    public BundleStorage bundleStorage() {
        return (BundleStorage) bundleStorageProvider.get();
    }

    @Override
    public app.checkout.AccountManager dataManager() {
        return (app.checkout.AccountManager) accountManagerProvider.get();
    }

    @Override
    public NotificationService service() {
        return (NotificationService) notificationServiceProvider.get();
    }

    @Override
    public NotificationService notificationService() {
        return (NotificationService) notificationServiceProvider.get();
    }

    @Override
    public BundleStorage preferencesHelper() {
        return (BundleStorage) bundleStorageProvider.get();
    }

    @Override
    public app.keystore.MfaRepository mfaRepository() {
        return (app.keystore.MfaRepository) mfaRepositoryProvider.get();
    }

    @Override
    public app.keystore.MfaRepository repository() {
        // repository() and addMfaRepository() both return the one MFA repository singleton.
        return mfaRepository();
    }

    @Override
    public app.keystore.MfaRepository addMfaRepository() {
        return mfaRepository();
    }

    @Override
    public com.jalviza.arrow.util.SchedulerProvider addHelper() {
        return (com.jalviza.arrow.util.SchedulerProvider) schedulerProviderProvider.get();
    }

    public static final class Builder {
        private Application application;

        public Builder application(Application application) {
            // build() passes null if application() was never called, and nothing in the
            // constructor checks it.
            this.application = application;
            return this;
        }

        public DaggerAppComponent build() {
            return new DaggerAppComponent(application);
        }
    }

    @Override
    public keystore.KeyStoreEntry getAuthSession() {
        // A new KeyStoreEntry is created on each call, over a new manager from the unscoped
        // provider.
        return new keystore.KeyStoreEntry((app.keystore.KeyStoreManager) keyStoreManagerProvider.get());
    }

    /** The payment repository's parts, read when it is first built (after the constructor). */
    private Object paymentPart(int part) {
        // Parts 0 to 3 map to the account manager, schedulers, BundleStorage and analytics. Any
        // other number falls through to analytics; for example, paymentPart(7) returns the
        // analytics singleton.
        return (part == 0 ? accountManagerProvider : part == 1 ? schedulerProviderProvider
                : part == 2 ? bundleStorageProvider : analyticsUtilProvider).get();
    }

    /** The settings screens' TraceServiceInitializer (ProviderFactory kind 2). */
    public final Provider traceServiceProvider;

    @Override
    public app.settings2.TraceServiceInitializer traceServiceInitializer() {
        return (app.settings2.TraceServiceInitializer) traceServiceProvider.get();
    }

    /**
     * This backs updateAnalyticsProvider and returns the same analytics singleton that inject puts
     * into the application.
     */
    private app.analytics.AnalyticsUtil analyticsUtil() {
        return (app.analytics.AnalyticsUtil) analyticsUtilProvider.get();
    }
}
