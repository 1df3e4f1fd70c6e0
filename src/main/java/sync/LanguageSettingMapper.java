/*
 * Turns a pair of stored user settings and a sync task into an Observable that either pushes the
 * language setting to the server or lets the task pass through. When the task's object id matches
 * the language setting id, a new UserSettings with only the locally stored language is sent
 * through the account manager. Errors and responses are logged, and each response is wrapped in a
 * Triple with the original settings and task. Any other task becomes a single Triple of null, null
 * and the task, so later steps can still settle it.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import app.checkout.AccountManager;

import com.jalviza.arrow.data.api.UserSettings;
import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.data.model.SyncTask;


import app.prefs.SettingsStore;

import kotlin.Pair;
import kotlin.Triple;

public final class LanguageSettingMapper implements Function {
    public final SyncService service;

    public LanguageSettingMapper(SyncService syncService) {
        this.service = syncService;
    }

    @Override // Q8.Function
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        UserSettings userSettings = (UserSettings) pair.getFirst();
        SyncTask syncTask = (SyncTask) pair.getSecond();
        String objectId = syncTask.getObjectId();
        SyncService syncService = this.service;
        // Stays null unless the task is the language setting, and that null is what sends the task
        // down the pass-through branch below.
        UserSettings userSettings2 = null;
        if (Intrinsics.areEqual(objectId, SyncTask.SettingIDs.INSTANCE.getLanguageSetting())) {
            SettingsStore settingsStore = syncService.settingsPreferenceHelper;
            if (settingsStore != null) {
                userSettings2 = new UserSettings(settingsStore.getUserSettings().getLanguage(), null, null);
            } else {
                // A null helper means the service's late-initialized field was never set; the
                // intrinsic throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("settingsPreferenceHelper");
                throw null;
            }
        }
        Observable result;
        if (userSettings2 != null) {
            AccountManager accountManager = syncService.dataManager;
            if (accountManager != null) {
                Single update = accountManager.updateSettings(userSettings2, syncTask.getObjectId());
                Observable source = update.toObservable();
                                Observable withErrorLog = source.doOnError(SyncResultHandler.LOG_ERROR_B);
                Observable withResponseLog = withErrorLog.doOnNext(SyncResultHandler.LOG_RESPONSE_B);
                // The Triple carries the settings from the input pair, not the language-only
                // object that was sent.
                result = withResponseLog.map(response -> new Triple(response, userSettings, syncTask));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dataManager");
                throw null;
            }
        } else {
            Triple triple = new Triple(null, null, syncTask);
                        // A result-step that reads errors from the first element sees null here
                        // and takes its success path.
                        result = Observable.just(triple);
        }
        return result;
    }
}
