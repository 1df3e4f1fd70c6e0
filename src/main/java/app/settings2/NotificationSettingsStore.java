package app.settings2;

import app.analytics.AnalyticsUtil;
import app.auth.SyncTaskRepository;
import app.prefs.SettingsStore;
import app.session.TokenStore;

import androidx.lifecycle.MutableLiveData;

import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.util.SchedulerProvider;

import sync.SyncJobScheduler;

/**
 * The notification settings repository that SessionServiceFactory builds and AccountManager and
 * the sync service receive (gap: what they pass in, and the settings page the sync job fills).
 */
public final class NotificationSettingsStore {
    public final TokenStore ssoTokenStore;
    public final GraphqlService graphqlService;
    public final SettingsStore settingsPreferenceHelper;
    public final SyncTaskRepository syncTaskDataSource;
    public final SchedulerProvider schedulerProvider;
    public final SyncJobScheduler jobFacade;
    public final AnalyticsUtil analyticsUtil;
    /** The current SettingsPage. */
    public final MutableLiveData liveSettings = new MutableLiveData();

    public NotificationSettingsStore(TokenStore ssoTokenStore, GraphqlService graphqlService,
            SettingsStore settingsPreferenceHelper, SyncTaskRepository syncTaskDataSource,
            SchedulerProvider schedulerProvider, SyncJobScheduler jobFacade, AnalyticsUtil analyticsUtil) {
        this.ssoTokenStore = ssoTokenStore;
        this.graphqlService = graphqlService;
        this.settingsPreferenceHelper = settingsPreferenceHelper;
        this.syncTaskDataSource = syncTaskDataSource;
        this.schedulerProvider = schedulerProvider;
        this.jobFacade = jobFacade;
        this.analyticsUtil = analyticsUtil;
    }
}
