/*
 * Builds the AccountManager, which other factories in this package receive under the name
 * dataManager, from sixteen providers plus the application held by AppModule. get() first reads
 * every provider, then runs one non-null check per value, and finally passes the values to the
 * constructor in an order that differs from the field order. Each get() call reads every provider
 * afresh and constructs a new AccountManager.
 */
package app.di;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.util.PendingSubjectHolder;
import com.jalviza.arrow.util.SchedulerProvider;

import app.analytics.AnalyticsUtil;

import app.auth.Downloader;
import app.auth.SyncTaskRepository;
import app.checkout.AccountManager;
import app.keystore.MfaRepository;
import app.settings2.NotificationSettingsManager;
import app.settings2.NotificationSettingsStore;
import app.settings2.SsoTokenRepository;

import core.AppModule;

import app.notifications.NotificationService;

import app.prefs.BundleStorage;
import app.prefs.LocalSettings;
import app.prefs.SettingsStore;

import app.session.TokenStore;

import sync.SyncJobScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class DataManagerFactory implements Factory {
    public final Provider mfaRepositoryProvider;
    public final Provider tokenStoreProvider;
    public final Provider graphqlServiceProvider;
    /**
     * Named for a login repository, but its value is cast to SsoTokenRepository.
     */
    public final Provider loginRepositoryProvider;
    /**
     * Yields a Downloader.
     */
    public final Provider messageFileDataSourceProvider;
    public final Provider preferencesHelperProvider;
    public final Provider packageManagerWrapperProvider;
    /**
     * Yields a SyncJobScheduler.
     */
    public final Provider jobFacadeProvider;
    public final Provider syncTaskLocalDataSourceProvider;
    public final Provider schedulerProvider;
    public final Provider settingsPreferenceHelperProvider;
    /**
     * The event bus is a PendingSubjectHolder, the type CoreProvidersFactory creates at index 2.
     */
    public final Provider eventBusProvider;
    public final Provider notificationServiceProvider;
    /**
     * Yields a NotificationSettingsManager despite the token-repository name.
     */
    public final Provider notificationTokenRepositoryProvider;
    public final Provider notificationSettingsRepositoryProvider;
    public final Provider analyticsUtilProvider;

    /**
     * Its application field is passed straight to AccountManager, cast to PostiApplication, with
     * no null check.
     */
    public final AppModule component;

    /**
     * The sixteen providers are taken by position. Swapping two of them still compiles, because
     * all are raw Provider, but then fails with ClassCastException in get().
     */
    public DataManagerFactory(AppModule appModule, Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16) {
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
        // All providers are read before any null check, so every dependency is created even if a
        // later one turns out to be null.
        MfaRepository mfaRepository = (MfaRepository) this.mfaRepositoryProvider.get();
        TokenStore tokenStore = (TokenStore) this.tokenStoreProvider.get();
        GraphqlService graphqlService = (GraphqlService) this.graphqlServiceProvider.get();
        SsoTokenRepository ssoTokenRepository = (SsoTokenRepository) this.loginRepositoryProvider.get();
        Downloader messageFileDataSource = (Downloader) this.messageFileDataSourceProvider.get();
        BundleStorage bundleStorage = (BundleStorage) this.preferencesHelperProvider.get();
        LocalSettings packageManagerWrapper = (LocalSettings) this.packageManagerWrapperProvider.get();
        SyncJobScheduler syncJobScheduler = (SyncJobScheduler) this.jobFacadeProvider.get();
        SyncTaskRepository syncTaskRepository = (SyncTaskRepository) this.syncTaskLocalDataSourceProvider.get();
        SchedulerProvider schedulerProvider = (SchedulerProvider) this.schedulerProvider.get();
        SettingsStore settingsStore = (SettingsStore) this.settingsPreferenceHelperProvider.get();
        PendingSubjectHolder pendingSubjectHolder = (PendingSubjectHolder) this.eventBusProvider.get();
        NotificationService notificationService = (NotificationService) this.notificationServiceProvider.get();
        NotificationSettingsManager notificationSettingsManager = (NotificationSettingsManager) this.notificationTokenRepositoryProvider.get();
        NotificationSettingsStore notificationSettingsStore = (NotificationSettingsStore) this.notificationSettingsRepositoryProvider.get();
        AnalyticsUtil analyticsUtil = (AnalyticsUtil) this.analyticsUtilProvider.get();
        this.component.getClass();
        Intrinsics.checkNotNullParameter(mfaRepository, "mfaRepository");
        Intrinsics.checkNotNullParameter(tokenStore, "tokenStore");
        // The check labels are the module method's parameter names, such as postiService for the
        // GraphqlService, and that name is what the NullPointerException message reports.
        Intrinsics.checkNotNullParameter(graphqlService, "postiService");
        Intrinsics.checkNotNullParameter(ssoTokenRepository, "loginRepository");
        Intrinsics.checkNotNullParameter(messageFileDataSource, "messageFileDataSource");
        Intrinsics.checkNotNullParameter(bundleStorage, "preferencesHelper");
        Intrinsics.checkNotNullParameter(packageManagerWrapper, "packageManagerWrapper");
        Intrinsics.checkNotNullParameter(syncJobScheduler, "jobFacade");
        Intrinsics.checkNotNullParameter(syncTaskRepository, "syncTaskLocalDataSource");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(settingsStore, "settingsPreferenceHelper");
        Intrinsics.checkNotNullParameter(pendingSubjectHolder, "eventBus");
        Intrinsics.checkNotNullParameter(notificationService, "notificationService");
        Intrinsics.checkNotNullParameter(notificationSettingsManager, "notificationTokenRepository");
        Intrinsics.checkNotNullParameter(notificationSettingsStore, "notificationSettingsRepository");
        Intrinsics.checkNotNullParameter(analyticsUtil, "analyticsUtil");
        // Positions three to five are the application, the SSO token repository and then the
        // GraphqlService, which is not the provider order; keep this in mind when adding or
        // reordering parameters.
        return new AccountManager(mfaRepository, tokenStore, (PostiApplication) this.component.application, ssoTokenRepository, graphqlService, messageFileDataSource, bundleStorage, packageManagerWrapper, syncJobScheduler, syncTaskRepository, schedulerProvider, settingsStore, pendingSubjectHolder, notificationService, notificationSettingsManager, notificationSettingsStore, analyticsUtil);
    }
}
