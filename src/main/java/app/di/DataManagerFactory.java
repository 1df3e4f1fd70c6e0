package app.di;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.util.PendingSubjectHolder;
import com.jalviza.arrow.util.SchedulerProvider;

import analytics.AnalyticsUtil;

import app.auth.MessageFileDataSource;
import app.auth.SyncTaskRepository;
import app.checkout.AccountManager;
import app.keystore.MfaRepository;
import app.settings2.NotificationSettingsManager;
import app.settings2.NotificationSettingsStore;
import app.settings2.SsoTokenRepository;

import core.AppModule;

import notification.NotificationService;

import prefs.BundleStorage;
import prefs.PackageManagerWrapper;
import prefs.SettingsStore;

import storage.TokenStore;

import sync.SyncJobScheduler;

/**
 * Assembles the AccountManager from sixteen providers; the field names follow the parameter names
 * of AccountManager, not the types stored.
 */
public final class DataManagerFactory implements S7.c_2 {
    public final p9.a_2 mfaRepositoryProvider;
    public final p9.a_2 tokenStoreProvider;
    public final p9.a_2 graphqlServiceProvider;
    public final p9.a_2 loginRepositoryProvider;
    public final p9.a_2 messageFileDataSourceProvider;
    public final p9.a_2 preferencesHelperProvider;
    public final p9.a_2 packageManagerWrapperProvider;
    public final p9.a_2 jobFacadeProvider;
    public final p9.a_2 syncTaskLocalDataSourceProvider;
    public final p9.a_2 schedulerProvider;
    public final p9.a_2 settingsPreferenceHelperProvider;
    public final p9.a_2 eventBusProvider;
    public final p9.a_2 notificationServiceProvider;
    public final p9.a_2 notificationTokenRepositoryProvider;
    public final p9.a_2 notificationSettingsRepositoryProvider;
    public final p9.a_2 analyticsUtilProvider;

    public final AppModule component;

    /**
     * Providers must be passed in the field order below, since each is cast to a fixed type in
     * get().
     */
    public DataManagerFactory(AppModule appModule, S7.c_2 provider, S7.c_2 provider2, S7.c_2 provider3, S7.c_2 provider4, S7.c_2 provider5, S7.c_2 provider6, S7.c_2 provider7, S7.c_2 provider8, S7.c_2 provider9, S7.c_2 provider10, S7.c_2 provider11, S7.c_2 provider12, S7.c_2 provider13, S7.c_2 provider14, S7.c_2 provider15, S7.c_2 provider16) {
        this.component = appModule;
        this.mfaRepositoryProvider = provider;
        this.tokenStoreProvider = provider2;
        this.graphqlServiceProvider = provider3;
        this.loginRepositoryProvider = provider4;
        this.messageFileDataSourceProvider = provider5;
        this.preferencesHelperProvider = provider6;
        this.packageManagerWrapperProvider = provider7;
        this.jobFacadeProvider = provider8;
        this.syncTaskLocalDataSourceProvider = provider9;
        this.schedulerProvider = provider10;
        this.settingsPreferenceHelperProvider = provider11;
        this.eventBusProvider = provider12;
        this.notificationServiceProvider = provider13;
        this.notificationTokenRepositoryProvider = provider14;
        this.notificationSettingsRepositoryProvider = provider15;
        this.analyticsUtilProvider = provider16;
    }

    @Override
    public Object get() {
        // All dependencies are resolved before any null check, so a provider that throws stops the
        // build before the checks run.
        MfaRepository mfaRepository = (MfaRepository) this.mfaRepositoryProvider.get();
        TokenStore tokenStore = (TokenStore) this.tokenStoreProvider.get();
        GraphqlService graphqlService = (GraphqlService) this.graphqlServiceProvider.get();
        SsoTokenRepository ssoTokenRepository = (SsoTokenRepository) this.loginRepositoryProvider.get();
        MessageFileDataSource messageFileDataSource = (MessageFileDataSource) this.messageFileDataSourceProvider.get();
        BundleStorage bundleStorage = (BundleStorage) this.preferencesHelperProvider.get();
        PackageManagerWrapper packageManagerWrapper = (PackageManagerWrapper) this.packageManagerWrapperProvider.get();
        SyncJobScheduler syncJobScheduler = (SyncJobScheduler) this.jobFacadeProvider.get();
        SyncTaskRepository syncTaskRepository = (SyncTaskRepository) this.syncTaskLocalDataSourceProvider.get();
        SchedulerProvider schedulerProvider = (SchedulerProvider) this.schedulerProvider.get();
        SettingsStore settingsStore = (SettingsStore) this.settingsPreferenceHelperProvider.get();
        PendingSubjectHolder pendingSubjectHolder = (PendingSubjectHolder) this.eventBusProvider.get();
        NotificationService notificationService = (NotificationService) this.notificationServiceProvider.get();
        NotificationSettingsManager notificationSettingsManager = (NotificationSettingsManager) this.notificationTokenRepositoryProvider.get();
        NotificationSettingsStore notificationSettingsStore = (NotificationSettingsStore) this.notificationSettingsRepositoryProvider.get();
        AnalyticsUtil analyticsUtil = (AnalyticsUtil) this.analyticsUtilProvider.get();
        // Null AppModule fails here before any AccountManager is made.
        this.component.getClass();
        E9.k_2.e(mfaRepository, "mfaRepository");
        E9.k_2.e(tokenStore, "tokenStore");
        E9.k_2.e(graphqlService, "postiService");
        E9.k_2.e(ssoTokenRepository, "loginRepository");
        E9.k_2.e(messageFileDataSource, "messageFileDataSource");
        E9.k_2.e(bundleStorage, "preferencesHelper");
        E9.k_2.e(packageManagerWrapper, "packageManagerWrapper");
        E9.k_2.e(syncJobScheduler, "jobFacade");
        E9.k_2.e(syncTaskRepository, "syncTaskLocalDataSource");
        E9.k_2.e(schedulerProvider, "schedulerProvider");
        E9.k_2.e(settingsStore, "settingsPreferenceHelper");
        E9.k_2.e(pendingSubjectHolder, "eventBus");
        E9.k_2.e(notificationService, "notificationService");
        E9.k_2.e(notificationSettingsManager, "notificationTokenRepository");
        E9.k_2.e(notificationSettingsStore, "notificationSettingsRepository");
        E9.k_2.e(analyticsUtil, "analyticsUtil");
        // The application is the only argument taken from the module rather than a provider and is
        // not checked for null.
        return new AccountManager(mfaRepository, tokenStore, (PostiApplication) this.component.application, ssoTokenRepository, graphqlService, messageFileDataSource, bundleStorage, packageManagerWrapper, syncJobScheduler, syncTaskRepository, schedulerProvider, settingsStore, pendingSubjectHolder, notificationService, notificationSettingsManager, notificationSettingsStore, analyticsUtil);
    }
}
