package app.settings2;

import app.analytics.AnalyticsUtil;
import app.auth.SyncTaskRepository;
import app.prefs.SettingsStore;
import app.session.TokenStore;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.GsonBuilder;
import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.GraphqlService;
import com.jalviza.arrow.data.api.NotificationSettingsRequest;
import com.jalviza.arrow.data.api.NotificationSettingsUpdateResponse;
import com.jalviza.arrow.data.api.NotificationSettingsUpdatedRequest;
import com.jalviza.arrow.data.api.NotificationSettingsVariables;
import com.jalviza.arrow.data.api.RequestsKtKt;
import com.jalviza.arrow.data.api.SettingsPage;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.NonNullLiveData;
import com.jalviza.arrow.util.SchedulerProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;

import sync.SyncJobScheduler;

/**
 * The notification settings repository that SessionServiceFactory builds and AccountManager and
 * the sync service receive (its members: what they pass in, the settings page the sync job fills, and what
 * the R8 pieces SettingsLoadHandler, SettingsUpdater, PendingChangesEnqueuer, SettingsPageUpdater,
 * SettingsSyncCallback read). A change is shown and stored at once and sent to the back end; when
 * sending fails the change waits in a notification-settings sync task, and the sync job sends the
 * stored page.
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
    public final MutableLiveData<SettingsPage> liveSettings = new MutableLiveData<>();
    /** True while the page loads. */
    public final NonNullLiveData enabledState = new NonNullLiveData(Boolean.FALSE);
    /** The requests in flight. */
    public final CompositeDisposable loader = new CompositeDisposable();
    /** Changed checkboxes not yet confirmed by the back end. */
    public final Vector<SettingsPage.Checkbox> pendingSettings = new Vector<>();
    public final AtomicReference<List> pendingSettingsState = new AtomicReference<>(Collections.emptyList());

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

    /** Stores the page (where the sync job reads it) and shows it. */
    public final void saveSettings(SettingsPage page) {
        // apply() writes to disk in the background; readers of the same preferences see the new
        // page at once.
        settingsPreferenceHelper.settingsPrefs.edit().putString("notifications_v2",
                CommonUtilsKt.buildGson(new GsonBuilder()).toJson(page)).apply();
        // postValue allows calls off the main thread; of several quick posts only the last reaches
        // observers.
        liveSettings.postValue(page);
    }

    /** Loads the page from the back end. */
    public final void fetchSettings() {
        // setValue needs the main thread, so call fetchSettings there; the reset in doFinally
        // posts because it runs on the io thread.
        enabledState.setValue(Boolean.TRUE);
        // Added to loader so disposing loader also cancels this request.
        loader.add(graphqlService.doGetNotificationSettingsRequest(ssoTokenStore.getConsumerToken(), new NotificationSettingsRequest())
                .subscribeOn(SchedulerProvider.ioScheduler())
                .map(new SettingsLoadHandler(this))
                .doFinally(() -> enabledState.postValue(Boolean.FALSE))
                .subscribe(done -> { }, error -> CommonUtilsKt.logError("notificationSettings", (Throwable) error)));
    }

    /** Switches one notification type: shown and stored at once, then sent (queued for the sync job when that fails). */
    public final void updateSetting(String id, boolean value) {
        // Prefers the shown page, then the stored one; with neither, the change is dropped.
        SettingsPage page = liveSettings.getValue() != null ? liveSettings.getValue() : settingsPreferenceHelper.getPageSettings();
        if (page == null) {
            return;
        }
        SettingsPage.Checkbox changed = null;
        for (SettingsPage.Element element : page.getElements()) {
            // If several checkboxes share the id, the last one wins.
            if (element instanceof SettingsPage.Checkbox && ((SettingsPage.Checkbox) element).getId().equals(id)) {
                changed = ((SettingsPage.Checkbox) element).copy(((SettingsPage.Checkbox) element).getLabel(), id, value);
            }
        }
        // An id that is not on the page changes nothing and sends nothing.
        if (changed == null) {
            return;
        }
        List<SettingsPage.Checkbox> checkboxes = Collections.singletonList(changed);
        // Recorded as unconfirmed before anything is sent.
        pendingSettings.addAll(checkboxes);
        SettingsPage updated = page.copy(changed);
        // Shown and stored before the request, so the switch does not wait on the network.
        saveSettings(updated);
        // The request carries every checkbox of the updated page, not only the changed one.
        NotificationSettingsUpdatedRequest request = new NotificationSettingsUpdatedRequest(RequestsKtKt.getUPDATE_NOTIFICATION_SETTINGS_REQUEST(),
                new NotificationSettingsVariables(CollectionsKt.filterIsInstance(updated.getElements(), SettingsPage.Checkbox.class)));
        SettingsUpdater updater = new SettingsUpdater(this);
        // Because of subscribeOn, the whole chain, both doOnSubscribe actions included, runs on
        // the io scheduler.
        Single.just(request)
                .flatMap(r -> (Single<GraphQLResponse<NotificationSettingsUpdateResponse>>) updater.apply(r))
                .map(response -> {
                    // GraphQL errors become a failure carrying the first error's message, so they
                    // reach the error consumer just as a network failure would.
                    if (response.getErrors() != null && !response.getErrors().isEmpty()) {
                        throw new IllegalStateException(String.valueOf(response.getErrors().get(0).getMessage()));
                    }
                    return response.getData().getUpdateNotificationSettings();
                })
                .doOnSubscribe(updater)
                .doOnSubscribe(new PendingChangesEnqueuer(this, checkboxes))
                .subscribeOn(SchedulerProvider.ioScheduler())
                .subscribe(new SettingsPageUpdater(this, checkboxes), new SettingsLoadHandler(this));
    }
}
