package sync;

import E9.Intrinsics;

import Q8.Function;

import X8.m_2;
import X8.p_2;

import app.checkout.AccountManager;

import com.jalviza.arrow.data.api.UserSettings;
import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.data.model.SyncTask;

import i4.NotificationViewModel;

import l7.SettingsStore;

import q9.Pair;
import q9.Triple;

/**
 * For the language setting, sends the stored language to the server. Any other setting id gives a
 * Triple(null, null, task) at once.
 */
public final class LanguageSettingMapper implements Function {
    public final SyncService service;

    public LanguageSettingMapper(SyncService syncService) {
        this.service = syncService;
    }

    @Override // Q8.Function
    public final Object apply(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        UserSettings userSettings = (UserSettings) pair.first;
        SyncTask syncTask = (SyncTask) pair.second;
        String objectId = syncTask.getObjectId();
        SyncService syncService = this.service;
        UserSettings userSettings2 = null;
        // Only the language id builds a request; userSettings2 stays null for every other id.
        if (Intrinsics.areEqual(objectId, SyncTask.SettingIDs.INSTANCE.getLanguageSetting())) {
            SettingsStore settingsStore = syncService.settingsPreferenceHelper;
            if (settingsStore != null) {
                // Only the language is set; the two null slots are left for the constructor
                // defaults.
                userSettings2 = new UserSettings(settingsStore.getSettings().getLanguage(), null, null, 6, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("settingsPreferenceHelper");
                throw null;
            }
        }
        N8.f_2 result;
        if (userSettings2 != null) {
            AccountManager accountManager = syncService.dataManager;
            if (accountManager != null) {
                b9.e_2 update = accountManager.updateSettings(userSettings2, syncTask.getObjectId());
                m_2 source = new m_2(update, 2);
                Ea.d_2 consumer = S8.j_2.d;
                X8.d_2 withErrorLog = new X8.d_2(source, consumer, SyncResultHandler.LOG_ERROR_B);
                X8.d_2 withResponseLog = new X8.d_2(withErrorLog, SyncResultHandler.LOG_RESPONSE_B, consumer);
                // The result mapper gets the caller's userSettings from the pair, not the newly
                // built request.
                result = new X8.h_2(withResponseLog, new NotificationViewModel(11, userSettings, syncTask), 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dataManager");
                throw null;
            }
        } else {
            // With a null response in first, the later errors check treats the task as completed.
            Triple triple = new Triple(null, null, syncTask);
            int i = N8.f_2.K;
            result = new p_2(triple);
        }
        return result;
    }
}
