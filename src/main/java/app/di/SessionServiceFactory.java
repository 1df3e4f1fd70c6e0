package app.di;

import com.jalviza.arrow.data.api.GraphqlService;

import app.settings2.NotificationSettingsStore;
import app.session.TokenStore;
import app.prefs.SettingsStore;
import app.auth.SyncTaskRepository;
import sync.SyncJobScheduler;
import com.jalviza.arrow.util.SchedulerProvider;
import app.injection.Logger;
import app.analytics.AnalyticsUtil;
import E9.k_2;
import p9.a_2;
import S7.c_2;

/**
 * Builds a new NotificationSettingsStore on every get(). All seven providers are called each time,
 * even if module is null.
 */
public final class SessionServiceFactory implements c_2 {
    public final Logger module;
    public final a_2 ssoTokenStoreProvider;
    public final a_2 graphqlServiceProvider;
    public final a_2 settingsPreferenceProvider;
    public final a_2 schedulerProvider;
    public final a_2 syncTaskProvider;
    public final a_2 jobFacadeProvider;
    public final a_2 analyticsUtilProvider;

    public SessionServiceFactory(Logger module, c_2 ssoTokenStoreProvider, c_2 graphqlServiceProvider,
                                 c_2 settingsPreferenceProvider, c_2 schedulerProvider,
                                 c_2 syncTaskProvider, c_2 jobFacadeProvider,
                                 c_2 analyticsUtilProvider) {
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
        TokenStore ssoTokenStore = (TokenStore) this.ssoTokenStoreProvider.get();
        GraphqlService graphqlService = (GraphqlService) this.graphqlServiceProvider.get();
        SettingsStore settingsPreferenceHelper = (SettingsStore) this.settingsPreferenceProvider.get();
        SchedulerProvider schedulerProvider = (SchedulerProvider) this.schedulerProvider.get();
        SyncTaskRepository syncTaskDataSource = (SyncTaskRepository) this.syncTaskProvider.get();
        SyncJobScheduler jobFacade = (SyncJobScheduler) this.jobFacadeProvider.get();
        AnalyticsUtil analyticsUtil = (AnalyticsUtil) this.analyticsUtilProvider.get();
        // getClass() dereferences module, so a null module throws NullPointerException only after
        // every provider has run.
        Logger module = this.module;
        module.getClass();
        k_2.e(ssoTokenStore, "ssoTokenStore");
        k_2.e(graphqlService, "graphqlService");
        k_2.e(settingsPreferenceHelper, "settingsPreferenceHelper");
        k_2.e(schedulerProvider, "schedulerProvider");
        k_2.e(syncTaskDataSource, "syncTaskDataSource");
        k_2.e(jobFacade, "jobFacade");
        k_2.e(analyticsUtil, "analyticsUtil");
        // Arguments follow the constructor's order, which puts syncTaskDataSource before
        // schedulerProvider, unlike the fetch order.
        return new NotificationSettingsStore(
            ssoTokenStore, graphqlService, settingsPreferenceHelper,
            syncTaskDataSource, schedulerProvider, jobFacade, analyticsUtil
        );
    }
}
