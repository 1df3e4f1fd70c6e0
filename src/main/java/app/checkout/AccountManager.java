/*
 * Carries out account-level actions for the signed-in user: logout, fetching a pre-authenticated
 * link, checking for a stored token, registering the push token and saving settings on the server.
 * logout is the longest path. It emits a LogoutEvent and cancels notification work and alarms. It
 * blanks stored tokens and asks the server to end the SSO session. Then it wipes cookies, web
 * storage, the notification and sync-task tables, per-user preferences, the analytics identity and
 * download caches. linkUrl and updateSettings read the consumer token from credentialsStore as
 * their device id, so they depend on a session having stored one. updateFcmToken builds on
 * observeUserSettings and reduces its single status to a boolean.
 */
package app.checkout;

import app.analytics.AnalyticsUtil;
import app.auth.Downloader;
import app.auth.DownloadRepository;
import app.auth.SsoLoginSession;
import app.auth.SyncTaskRepository;
import app.session.TokenStore;
import app.di.AppComponent;
import app.keystore.MfaRepository;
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

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.data.api.QueryRequest;
import com.jalviza.arrow.data.api.RequestsKtKt;
import com.jalviza.arrow.data.api.SettingRequest;
import com.jalviza.arrow.data.api.SettingVariables;
import com.jalviza.arrow.data.api.SettingsResponse;
import com.jalviza.arrow.data.api.UserSettings;
import com.jalviza.arrow.data.api.UserUrlResponse;
import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.PostiNotification;
import com.jalviza.arrow.util.PendingSubjectHolder;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.SchedulerProvider;

import J5.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;


import sync.SyncJobScheduler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Collaborators are public final fields set once in the constructor, so every method works on the
 * instances injected here.
 */
public final class AccountManager {
    public final MfaRepository sessionStore;
    public final TokenStore credentialsStore;
    public final Application application;
    public final SsoTokenRepository authRepository;
    public final GraphqlService graphqlService;
    public final Downloader cacheHolder;
    public final BundleStorage preferences;
    public final SyncJobScheduler notificationStore;
    public final SyncTaskRepository localDataSource;
    public final SchedulerProvider sessionCache;
    public final SettingsStore userPreferences;
    /**
     * Its subject receives a LogoutEvent at the very start of logout.
     */
    public final PendingSubjectHolder eventBus;
    public final NotificationService syncManager;
    public final NotificationSettingsManager settingsRepository;
    public final NotificationSettingsStore notificationSettingsStore;
    public final AnalyticsUtil analytics;

    /**
     * Only application is null-checked; logout later casts it back to the application subclass
     * declared here to reach the app component.
     */
    public AccountManager(MfaRepository sessionStore, TokenStore credentialsStore, PostiApplication application, SsoTokenRepository authRepository, GraphqlService graphqlService, Downloader cacheHolder, BundleStorage preferences, LocalSettings localSettings, SyncJobScheduler notificationStore, SyncTaskRepository localDataSource, SchedulerProvider sessionCache, SettingsStore userPreferences, PendingSubjectHolder eventBus, NotificationService syncManager, NotificationSettingsManager settingsRepository, NotificationSettingsStore notificationSettingsStore, AnalyticsUtil analytics) {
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
     * Runs its steps in order on the calling thread, except the SSO logout request, which Retrofit
     * enqueues and reports through a callback that logout does not wait for.
     */
    public final void logout() {
        LogoutEvent logoutEvent = new LogoutEvent();
        PendingSubjectHolder eventBus = this.eventBus;
        eventBus.getClass();
        // Emitted first, so subscribers are notified while tokens, tables and preferences are
        // still intact.
        eventBus.subject.onNext(logoutEvent);
        NotificationService syncManager = this.syncManager;
        syncManager.cancelAll();
        NotificationDao notificationDao = syncManager.repository.database;
        notificationDao.getClass();
        // The query takes zero bind arguments and reads every stored notification.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification", 0);
        NotificationQueryCallable callable = new NotificationQueryCallable(notificationDao, query, 2);
        Maybe notifications = Maybe.fromCallable(callable);
        // Cancels the alarm of each stored notification; an empty list cancels nothing, errors are
        // only logged, and if the callable yields null the Maybe completes with the no-op action.
        Consumer<List<PostiNotification>> onSuccess = list -> { for (PostiNotification n : list) syncManager.cancelAlarm(n); };
        Consumer<Throwable> onError = error -> Logger.e(error);
        io.reactivex.rxjava3.functions.Action onComplete = Functions.EMPTY_ACTION;
        notifications.subscribe(onSuccess, onError, onComplete);
        syncManager.receiverFactory.cancelAll();
        Application application = this.application;
        AppInitializer.init(application);
        SsoTokenRepository ssoTokenRepository = authRepository;
        ssoTokenRepository.getClass();
        Logger.e();
        TokenStore credentialsStore = ssoTokenRepository.tokenStore;
        // An empty id token is treated as no session: a warning is logged and the token wipe and
        // server logout are skipped, but the local cleanup below still runs.
        if (credentialsStore.getIdToken().length() == 0) {
            Logger.w();
            Single.error(new IllegalStateException("clearTokens() called without session token"));
        } else {
            Logger.e();
            // Tokens are blanked before the server request is sent, so a failed request still
            // leaves the device signed out locally.
            credentialsStore.saveTokens("", "", "", null);
            Logger.e();
            SsoLoginSession ssoLoginSession = (SsoLoginSession) ssoTokenRepository.tokenSource;
            ssoLoginSession.getClass();
            Logger.e();
            // The outcome is only logged, the response code on success and the error on failure.
            ssoLoginSession.loginService.doSsoLogout().enqueue(new retrofit2.Callback<Void>() {
                public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) { Logger.debug(response.code()); }
                public void onFailure(retrofit2.Call<Void> call, Throwable t) { CommonUtilsKt.logError("doSsoLogout", t); }
            });
            Intrinsics.checkNotNullExpressionValue(Single.never(), "never(...)");
        }
        // The null callback means the removal result is not reported; flush writes the emptied
        // cookie store out.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // Each lookup is null-checked, so a missing component, database or DAO leaves the
        // notification table untouched and logout carries on.
        AppComponent component = ((PostiApplication) application).getAppComponent();
        if (component != null) {
            AppDatabase appDatabase = (AppDatabase) component.databaseProvider.get();
            if (appDatabase != null) {
                NotificationDao storedNotificationDao = appDatabase.getNotificationDao();
                if (storedNotificationDao != null) {
                    AppDatabase roomDatabase = storedNotificationDao.database;
                    roomDatabase.assertNotSuspendingTransaction();
                    SharedSQLiteStatement sharedStatementPool = storedNotificationDao.pool;
                    // The shared statement is released in the outer finally, so it returns to the
                    // pool even if the delete throws; the inner finally always tells Room the
                    // table changed so observers re-query.
                    SupportSQLiteStatement acquire = sharedStatementPool.acquire();
                    try {
                        roomDatabase.beginTransaction();
                        try {
                            acquire.executeUpdateDelete();
                            roomDatabase.setTransactionSuccessful();
                        } finally {
                            roomDatabase.notifyInvalidatedTables();
                        }
                    } finally {
                        sharedStatementPool.release(acquire);
                    }
                }
            }
        }
        // Same delete pattern for the sync-task table; an EmptyResultSetException is logged and
        // swallowed so the remaining cleanup still runs.
        SyncTaskRepository syncTaskRepository = localDataSource;
        syncTaskRepository.getClass();
        try {
            SyncTaskDao syncTaskDao = syncTaskRepository.database;
            AppDatabase roomDatabase2 = syncTaskDao.database;
            roomDatabase2.assertNotSuspendingTransaction();
            SharedSQLiteStatement sharedStatementPool = syncTaskDao.pool;
            SupportSQLiteStatement acquire2 = sharedStatementPool.acquire();
            try {
                roomDatabase2.beginTransaction();
                try {
                    acquire2.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.notifyInvalidatedTables();
                }
            } finally {
                sharedStatementPool.release(acquire2);
            }
        } catch (EmptyResultSetException e) {
            Logger.e();
        }
        WebStorage.getInstance().deleteAllData();
        BundleStorage bundleStorage = preferences;
        bundleStorage.getClass();
        Logger.e();
        // Keys are removed one by one; a key not listed here, such as the permission-screen flag
        // written by setNotificationPermissionShown, survives logout.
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
        // Some keys come from fields on the settings store and some are literals; both kinds are
        // removed.
        settingsStore.removeKey(settingsStore.keyOmapostiMessaging);
        settingsStore.removeKey(settingsStore.keyEmailAnnouncements);
        settingsStore.removeKey(settingsStore.keyEmailMarketing);
        settingsStore.removeKey(settingsStore.keyMobileMarketing);
        settingsStore.removeKey("usageAnalytics");
        settingsStore.removeKey("notifications_v2");
        settingsStore.removeKey(settingsStore.keyAdsTargeting);
        new ClearCacheTask(application).execute();
        AnalyticsUtil analyticsUtil = analytics;
        // The Firebase user id is cleared only when a Firebase instance exists, so later events
        // are not tied to the old account.
        analyticsUtil.setUser(null);
        FirebaseAnalytics firebaseAnalytics = analyticsUtil.firebase;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserId(null);
        }
        // cacheHolder must be a DownloadRepository; any other Downloader implementation fails here
        // with ClassCastException.
        DownloadRepository downloadRepository = (DownloadRepository) cacheHolder;
        downloadRepository.cache.entries.clear();
        downloadRepository.downloadApi.clear();
    }
    /**
     * Sends the link query with url as its only variable and maps the response to the
     * pre-authenticated link; RxJava rejects null from map, so a null data, userinfo or link fails
     * the returned Single.
     */
    public final Single linkUrl(String url) {
        // The consumer token is passed as the device id argument of the request.
        String deviceId = this.credentialsStore.getConsumerToken();
        QueryRequest request = new QueryRequest(RequestsKtKt.getLINK_REQUEST(), Collections.singletonMap("url", url));
        Single<GraphQLResponse<UserUrlResponse>> response = this.graphqlService.doLinkRequest(deviceId, request);
        io.reactivex.rxjava3.functions.Function<GraphQLResponse<UserUrlResponse>, String> mapper = it -> it.getData().getUserinfo().getPreauthenticatedLink();
        response.getClass();
        return response.map(mapper);
    }
    /**
     * Delegates entirely to hasStoredToken; nothing is fetched here.
     */
    public final boolean isLoggedIn() {
        boolean z;
        if (this.authRepository.hasStoredToken()) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }
	/**
	 * With a non-null str it asks the settings manager for a notification change. If str is null
	 * or that call returns null, it fetches the push token once and flat-maps it through
	 * ForcedTokenRegistrar. Either way only the first item is delivered, observed on the Android
	 * main thread.
	 */
	public final Observable observeUserSettings(String str) {
		NotificationSettingsManager notificationSettingsManager = this.settingsRepository;
		notificationSettingsManager.getClass();
		Logger.e();
		Observable flatMap;
		if (str == null || (flatMap = notificationSettingsManager.requestNotificationChange(str)) == null) {
			flatMap = notificationSettingsManager.fetchPushToken().take(1L).flatMap(new ForcedTokenRegistrar(notificationSettingsManager, 0));
			Intrinsics.checkNotNullExpressionValue(flatMap, "flatMap(...)");
		}
		this.sessionCache.getClass();
		Observable take = flatMap.observeOn(AndroidSchedulers.mainThread()).take(1L);
		Intrinsics.checkNotNullExpressionValue(take, "take(...)");
		return take;
	}
    /**
     * Written asynchronously with apply.
     */
    public final void setNotificationPermissionShown() {
        this.preferences.prefs.edit().putBoolean("PREF_KEY_NOTIFICATION_PERMISSION_SCREEN_WAS_SHOWN", true).apply();
    }
	/**
	 * Both arguments must be non-null; the whole userSettings object is sent, and settingId
	 * appears only in the error log label, e.g. "updateSettings push". Success is logged, and
	 * errors are logged and passed on unchanged.
	 */
	public final Single updateSettings(UserSettings userSettings, String str) {
		Intrinsics.checkNotNullParameter(userSettings, "userSettings");
		Intrinsics.checkNotNullParameter(str, "settingId");
		String deviceId = this.credentialsStore.getConsumerToken();
		SettingRequest request = new SettingRequest(RequestsKtKt.getSAVE_SETTINGS_REQUEST(), new SettingVariables(userSettings));
		Single<GraphQLResponse<SettingsResponse>> response = this.graphqlService.doUpdateSettingsRequest(deviceId, request);
		Consumer<GraphQLResponse<SettingsResponse>> responseMapper = it -> Logger.debug(it);
		response.getClass();
		Single mappedResponse = response.doOnSuccess(responseMapper);
		Consumer<Throwable> aFunction = error -> CommonUtilsKt.logError("updateSettings " + str, error);
		return mappedResponse.doOnError(aFunction);
	}
    /** Registers the current push token with the back end; true when it is registered (SUCCESS, or CANCELED: already sent). */
    public final Observable<Boolean> updateFcmToken() {
        // Passing null forces the push-token fetch path; any status other than the two named maps
        // to false.
        return ((Observable<?>) observeUserSettings(null)).map(status -> status == app.settings2.TokenRegistrationStatus.SUCCESS
                || status == app.settings2.TokenRegistrationStatus.CANCELED);
    }
}
