/*
 * Produces a new NotificationSettingsStore on each get() from seven injected providers. Every
 * provider is read once per call, in field order. Then module and each dependency are checked for
 * null, and the values are handed to the constructor. module contributes nothing but that null
 * check.
 */
package app.di;

import com.jalviza.arrow.data.api.GraphqlService;

import app.settings2.NotificationSettingsStore;
import app.session.TokenStore;
import app.prefs.SettingsStore;
import app.auth.SyncTaskRepository;
import sync.SyncJobScheduler;
import com.jalviza.arrow.util.SchedulerProvider;
import app.injection.RepositoryModule;
import app.analytics.AnalyticsUtil;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SessionServiceFactory implements Provider {
    /**
     * Must be non-null: get() dereferences it after the providers have run and throws if it is
     * null.
     */
    public final RepositoryModule module;
    public final Provider ssoTokenStoreProvider;
    public final Provider graphqlServiceProvider;
    public final Provider settingsPreferenceProvider;
    public final Provider schedulerProvider;
    public final Provider syncTaskProvider;
    public final Provider jobFacadeProvider;
    public final Provider analyticsUtilProvider;

    /**
     * All arguments are stored as given; nothing is checked until get().
     */
    public SessionServiceFactory(RepositoryModule module, Provider ssoTokenStoreProvider, Provider graphqlServiceProvider,
                                 Provider settingsPreferenceProvider, Provider schedulerProvider,
                                 Provider syncTaskProvider, Provider jobFacadeProvider,
                                 Provider analyticsUtilProvider) {
        this.module = module;
        this.ssoTokenStoreProvider = ssoTokenStoreProvider;
        this.graphqlServiceProvider = graphqlServiceProvider;
        this.settingsPreferenceProvider = settingsPreferenceProvider;
        this.schedulerProvider = schedulerProvider;
        this.syncTaskProvider = syncTaskProvider;
        this.jobFacadeProvider = jobFacadeProvider;
        this.analyticsUtilProvider = analyticsUtilProvider;
    }

    @Override
    public final Object get() {
        // Each cast assumes its provider yields the named type; a wrong type throws
        // ClassCastException here, before any null check runs.
        TokenStore ssoTokenStore = (TokenStore) this.ssoTokenStoreProvider.get();
        GraphqlService graphqlService = (GraphqlService) this.graphqlServiceProvider.get();
        SettingsStore settingsPreferenceHelper = (SettingsStore) this.settingsPreferenceProvider.get();
        SchedulerProvider schedulerProvider = (SchedulerProvider) this.schedulerProvider.get();
        SyncTaskRepository syncTaskDataSource = (SyncTaskRepository) this.syncTaskProvider.get();
        SyncJobScheduler jobFacade = (SyncJobScheduler) this.jobFacadeProvider.get();
        AnalyticsUtil analyticsUtil = (AnalyticsUtil) this.analyticsUtilProvider.get();
        RepositoryModule module = this.module;
        module.getClass();
        // The values are checked in order and the first null one throws with its string in the
        // message, so later values go unchecked.
        Intrinsics.checkNotNullParameter(ssoTokenStore, "ssoTokenStore");
        Intrinsics.checkNotNullParameter(graphqlService, "graphqlService");
        Intrinsics.checkNotNullParameter(settingsPreferenceHelper, "settingsPreferenceHelper");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(syncTaskDataSource, "syncTaskDataSource");
        Intrinsics.checkNotNullParameter(jobFacade, "jobFacade");
        Intrinsics.checkNotNullParameter(analyticsUtil, "analyticsUtil");
        // The constructor takes the sync task repository before the scheduler provider, the
        // reverse of the fetch order; argument positions must follow this signature, not the field
        // order.
        return new NotificationSettingsStore(
            ssoTokenStore, graphqlService, settingsPreferenceHelper,
            syncTaskDataSource, schedulerProvider, jobFacade, analyticsUtil
        );
    }
}
