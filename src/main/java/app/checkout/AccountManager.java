package app.checkout;

import app.analytics.AnalyticsUtil;
import app.auth.CacheHolder;
import app.auth.DownloadRepository;
import app.auth.SsoLoginSession;
import app.auth.SsoRequestLogger;
import app.auth.SyncTaskRepository;
import app.credentials.CredentialsStore;
import app.di.AppComponent;
import app.keystore.SessionStore;
import app.mappers.SettingIdFunction;
import app.notifications.LiteralCallable;
import app.notifications.NotificationLiteralProvider;
import app.notifications.NotificationService;
import app.notificationstore.NotificationDao;
import app.notificationstore.NotificationQueryCallable;
import app.notificationstore.SyncTaskDao;
import app.prefs.BundleStorage;
import app.prefs.LocalSettings;
import app.prefs.SettingsStore;
import app.settings2.ForcedTokenRegistrar;
import app.settings2.NotificationSettingsManager;
import app.settings2.NotificationSettingsStore;
import app.settings2.SsoTokenRepository;
import app.startup.AppInitializer;

import android.app.Application;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.room.rxjava3.EmptyResultSetException;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.data.api.QueryRequest;
import com.jalviza.arrow.data.api.RequestsKt;
import com.jalviza.arrow.data.api.SettingRequest;
import com.jalviza.arrow.data.api.SettingVariables;
import com.jalviza.arrow.data.api.SettingsResponse;
import com.jalviza.arrow.data.api.UserSettings;
import com.jalviza.arrow.data.api.UserUrlResponse;
import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.messaging.ArrowFirebaseMessagingService;
import com.jalviza.arrow.util.PendingSubjectHolder;
import com.jalviza.arrow.util.SchedulerProvider;

import intrinsics.Intrinsics;

import rxcore.Maybe;
import rxcore.Observable;
import rxcore.Single;

import sync.SyncJobScheduler;

import java.util.LinkedHashMap;

/**
 * Ends the signed-in session and queries the remote API for links and notification settings on
 * behalf of the current device.
 */
public final class AccountManager {
    public final SessionStore sessionStore;
    public final CredentialsStore credentialsStore;
    public final Application application;
    public final SsoTokenRepository authRepository;
    public final GraphqlService graphqlService;
    public final CacheHolder cacheHolder;
    public final BundleStorage preferences;
    public final SyncJobScheduler notificationStore;
    public final SyncTaskRepository localDataSource;
    public final SchedulerProvider sessionCache;
    public final SettingsStore userPreferences;
    public final PendingSubjectHolder eventBus;
    public final NotificationService syncManager;
    public final NotificationSettingsManager settingsRepository;
    public final NotificationSettingsStore notificationSettingsStore;
    public final AnalyticsUtil analytics;

    public AccountManager(SessionStore sessionStore, CredentialsStore credentialsStore, PostiApplication application, SsoTokenRepository authRepository, GraphqlService graphqlService, CacheHolder cacheHolder, BundleStorage preferences, LocalSettings localSettings, SyncJobScheduler notificationStore, SyncTaskRepository localDataSource, SchedulerProvider sessionCache, SettingsStore userPreferences, PendingSubjectHolder eventBus, NotificationService syncManager, NotificationSettingsManager settingsRepository, NotificationSettingsStore notificationSettingsStore, AnalyticsUtil analytics) {
        Intrinsics.checkNotNullParameter(application, "app");
        this.sessionStore = sessionStore;
        this.credentialsStore = credentialsStore;
        this.application = application;
        this.authRepository = authRepository;
        this.graphqlService = graphqlService;
        this.cacheHolder = cacheHolder;
        this.preferences = preferences;
        this.notificationStore = notificationStore;
        this.localDataSource = localDataSource;
        this.sessionCache = sessionCache;
        this.userPreferences = userPreferences;
        this.eventBus = eventBus;
        this.syncManager = syncManager;
        this.settingsRepository = settingsRepository;
        this.notificationSettingsStore = notificationSettingsStore;
        this.analytics = analytics;
        new LinkedHashMap<>();
    }
    /**
     * Tears down all per-user state: the event bus, notifications, tokens, cookies, database
     * tables, web storage, preferences, caches and analytics identity. Each step runs even when
     * the session token is already empty.
     */
    public final void logout() {
        BaseActivity logoutEvent = new BaseActivity(13);
        PendingSubjectHolder eventBus = this.eventBus;
        eventBus.getClass();
        // Logout is published on the event bus first, so subscribers react before the underlying
        // stores are cleared.
        eventBus.subject.onNext(logoutEvent);
        NotificationService syncManager = this.syncManager;
        syncManager.reset();
        NotificationDao notificationDao = syncManager.holder.notificationDao;
        notificationDao.getClass();
        // Every stored notification is read and handed to the success callback. System
        // notifications are then cancelled so no stale entry stays visible after sign-out.
        q1.m_2 query = q1.m_2.c(0, "SELECT * FROM notification");
        NotificationQueryCallable callable = new NotificationQueryCallable(notificationDao, query, 2);
        Maybe notifications = new Y8.c_2(callable);
        LiteralCallable onSuccess = new LiteralCallable(syncManager, 0);
        NotificationLiteralProvider onError = NotificationLiteralProvider.INSTANCE;
        S8.b_2 onComplete = S8.j_2.c;
        notifications.subscribe(new Y8.b_2(onSuccess, onError, onComplete));
        syncManager.notificationHelper.notificationManager.cancelAll();
        int initialValue = ArrowFirebaseMessagingService.INITIAL_VALUE;
        Application application = this.application;
        AppInitializer.init(application);
        SsoTokenRepository ssoTokenRepository = authRepository;
        ssoTokenRepository.getClass();
        J5.f_2 logger = qb.a_2.a;
        Object[] logArgs = new Object[0];
        logger.getClass();
        J5.f_2.e(logArgs);
        CredentialsStore credentialsStore = ssoTokenRepository.tokenStore;
        // With no access token, the error Single is created but never subscribed, so nothing is
        // thrown and logout carries on with the remaining steps.
        if (credentialsStore.getAccessToken().length() == 0) {
            J5.f_2.w();
            Single.error(new IllegalStateException("clearTokens() called without session token"));
        } else {
            J5.f_2.e();
            // Blank strings overwrite the stored tokens before the server-side SSO logout is
            // enqueued. Local credentials are therefore gone even if that request fails.
            credentialsStore.store("", "", "", null);
            J5.f_2.e();
            SsoLoginSession ssoLoginSession = (SsoLoginSession) ssoTokenRepository.tokenSource;
            ssoLoginSession.getClass();
            J5.f_2.e();
            ssoLoginSession.loginService.doSsoLogout().enqueue(new SsoRequestLogger(2));
            Intrinsics.checkNotNullExpressionValue(b9.i_2.K, "never(...)");
        }
        // Cookies are flushed after removal so the empty cookie store is persisted, not just held
        // in memory.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        AppComponent component = ((PostiApplication) application).component;
        // The notification table is cleared only when the component, the database and the DAO all
        // exist. Otherwise this step is skipped silently.
        if (component != null) {
            AppDatabase appDatabase = (AppDatabase) component.databaseProvider.get();
            if (appDatabase != null) {
                NotificationDao storedNotificationDao = appDatabase.notificationDao();
                if (storedNotificationDao != null) {
                    AppDatabase roomDatabase = storedNotificationDao.database;
                    roomDatabase.b();
                    C4.e_2 sharedStatementPool = storedNotificationDao.pool;
                    w1.j_2 acquire = sharedStatementPool.a();
                    // The pooled statement is always returned to the pool, and the transaction is
                    // always ended, even if executing the statement throws.
                    try {
                        roomDatabase.c();
                        try {
                            acquire.b();
                            roomDatabase.n();
                        } finally {
                            roomDatabase.l();
                        }
                    } finally {
                        sharedStatementPool.A(acquire);
                    }
                }
            }
        }
        SyncTaskRepository syncTaskRepository = localDataSource;
        syncTaskRepository.getClass();
        try {
            SyncTaskDao syncTaskDao = syncTaskRepository.syncTaskDao;
            AppDatabase roomDatabase2 = syncTaskDao.database;
            roomDatabase2.b();
            C4.e_2 sharedStatementPool = syncTaskDao.pool;
            w1.j_2 acquire2 = sharedStatementPool.a();
            try {
                roomDatabase2.c();
                try {
                    acquire2.b();
                    roomDatabase2.n();
                } finally {
                    roomDatabase2.l();
                }
            } finally {
                sharedStatementPool.A(acquire2);
            }
        } catch (EmptyResultSetException e) {
            J5.f_2 errorLogger = qb.a_2.a;
            Object[] errorArgs = new Object[0];
            errorLogger.getClass();
            J5.f_2.e(errorArgs);
        }
        WebStorage.getInstance().deleteAllData();
        BundleStorage bundleStorage = preferences;
        bundleStorage.getClass();
        Object[] removeArgs = new Object[0];
        qb.a_2.a.getClass();
        J5.f_2.e(removeArgs);
        // These preference keys hold per-user data. The notification-permission flag written by
        // setNotificationPermissionShown is not in this list, so it survives logout.
        bundleStorage.remove("PREF_KEY_USER_FULL_NAME");
        bundleStorage.remove("PREF_KEY_USER_EMAIL");
        bundleStorage.remove("PREF_KEY_USER_PROFILE");
        bundleStorage.remove("PREF_KEY_USER_PHONE");
        bundleStorage.remove("PREF_KEY_CURRENT_TAB");
        bundleStorage.remove("PREF_KEY_USER_VERIFIED_PHONE");
        bundleStorage.remove("PREF_KEY_USER_SENDING_PREAUTHENTICATED_LINK");
        bundleStorage.remove("PREF_REQUEST_TIMESTAMP");
        bundleStorage.remove("PREF_REQUEST_INTERNAL_TIMESTAMP");
        bundleStorage.remove("PREF_LAST_FULL_SYNC_TIMESTAMP");
        bundleStorage.remove("PREF_LAST_FULL_SYNC_INTERNAL_TIMESTAMP");
        bundleStorage.remove("PREF_PAYMENT_SESSION_ARROW_ID");
        bundleStorage.remove("PREF_KEY_ENABLED_PICKUPLOCATION");
        bundleStorage.remove("PREF_KEY_ACCOUNT_STATUS");
        bundleStorage.remove("PREF_KEY_NEW_ACCOUNT_STAGE");
        bundleStorage.remove("PREF_KEY_HAS_ALLOWED_NOTIFICATIONS");
        bundleStorage.remove("PREF_KEY_HAS_VERIFIED_PHONE");
        bundleStorage.remove("PREF_KEY_ACCEPTS_TERMS");
        bundleStorage.remove("PREF_KEY_SYNC_SUCCESS_TIMESTAMP");
        bundleStorage.remove("PREF_KEY_TOKEN_REFRESH_TIMESTAMP");
        bundleStorage.remove("PREF_KEY_TRACKING_TOKEN");
        bundleStorage.remove("PREF_KEY_HAS_SHOWN_CONSENT");
        bundleStorage.remove("PREF_KEY_SENDER_SETTINGS_MODE");
        bundleStorage.remove("PREF_KEY_COLLECTOR_CREDIT_INFO_SHOWN");
        SettingsStore settingsStore = userPreferences;
        settingsStore.remove(settingsStore.userPublicProfileKey);
        settingsStore.remove(settingsStore.userCustomerInfoKey);
        settingsStore.remove(settingsStore.paymentMethodsKey);
        settingsStore.remove(settingsStore.pickupLocationsKey);
        settingsStore.remove("usageAnalytics");
        settingsStore.remove("notifications_v2");
        settingsStore.remove(settingsStore.removedNotificationsKey);
        AsyncTaskInstrumentation.execute(new ClearCacheTask(), new q9.l[0]);
        AnalyticsUtil analyticsUtil = analytics;
        // The analytics user is cleared first. The Firebase user id is then reset only when a
        // Firebase instance is present.
        analyticsUtil.setUser(null);
        FirebaseAnalytics firebaseAnalytics = analyticsUtil.firebase;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.a.zzd((String) null);
        }
        DownloadRepository downloadRepository = (DownloadRepository) cacheHolder;
        downloadRepository.cache.entries.clear();
        downloadRepository.downloadApi.clear();
    }
    /**
     * Sends the url as the "url" variable of the link query, tagged with this device's id. The
     * response is mapped lazily, when the result is subscribed.
     */
    public final b9.h_2 linkUrl(String url) {
        String deviceId = this.credentialsStore.getDeviceId();
        QueryRequest request = new QueryRequest(RequestsKt.getLINK_REQUEST(), r9.x.K(new q9.f_2("url", url)));
        Single<GraphQLResponse<UserUrlResponse>> response = this.graphqlService.doLinkRequest(deviceId, request);
        BaseActivity mapper = BaseActivity.URL_RESPONSE_MAPPER;
        response.getClass();
        return new b9.h_2(response, mapper, 1);
    }
    /**
     * Logged in means only that a session object exists. Token validity is not checked.
     */
    public final boolean isLoggedIn() {
        boolean z;
        if (this.sessionStore.getSession() != null) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }
	/**
	 * Uses the given value for a notification change when it is non-null and yields a stream.
	 * Otherwise it falls back to the first push token and registers it. Only the first emitted
	 * value is delivered.
	 */
	public final Observable observeUserSettings(String str) {
		NotificationSettingsManager notificationSettingsManager = this.settingsRepository;
		notificationSettingsManager.getClass();
		J5.f_2 logger = qb.a_2.a;
		Object[] logArgs = new Object[0];
		logger.getClass();
		J5.f_2.e(logArgs);
		Observable flatMap;
		if (str == null || (flatMap = notificationSettingsManager.requestNotificationChange(str)) == null) {
			flatMap = notificationSettingsManager.fetchPushToken().take(1L).flatMap(new ForcedTokenRegistrar(notificationSettingsManager, 0));
			Intrinsics.checkNotNullExpressionValue(flatMap, "flatMap(...)");
		}
		this.sessionCache.getClass();
		Observable take = flatMap.observeOn(M8.c_2.a()).take(1L);
		Intrinsics.checkNotNullExpressionValue(take, "take(...)");
		return take;
	}
    public final void setNotificationPermissionShown() {
        this.preferences.sharedPreferences.edit().putBoolean("PREF_KEY_NOTIFICATION_PERMISSION_SCREEN_WAS_SHOWN", true).apply();
    }
	/**
	 * The response is mapped first, then combined with settingId. Both arguments must be non-null.
	 */
	public final b9.e_2 updateSettings(UserSettings userSettings, String str) {
		Intrinsics.checkNotNullParameter(userSettings, "userSettings");
		Intrinsics.checkNotNullParameter(str, "settingId");
		String deviceId = this.credentialsStore.getDeviceId();
		SettingRequest request = new SettingRequest(null, new SettingVariables(userSettings), 1, null);
		Single<GraphQLResponse<SettingsResponse>> response = this.graphqlService.doUpdateSettingsRequest(deviceId, request);
		com.google.android.material.datepicker.j_2 responseMapper = new com.google.android.material.datepicker.j_2(this, 7);
		response.getClass();
		b9.e_2 mappedResponse = new b9.e_2(response, responseMapper, 3);
		SettingIdFunction aFunction = new SettingIdFunction(this, str);
		return new b9.e_2(mappedResponse, aFunction, 1);
	}
}
