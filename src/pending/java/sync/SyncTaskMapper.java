package sync;

import E9.Intrinsics;

import Q8.Function;

import X8.p_2;

import androidx.lifecycle.B_2;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.UserSettings;
import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.data.model.GraphQLError;
import com.jalviza.arrow.data.model.SyncTask;

import app.checkout.AccountManager;

import app.settings2.NotificationSettingsStore;

import q9.Pair;
import q9.Triple;

import r9.CollectionsKt;

import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;

/**
 * Pipeline mapping step, chosen by kind: 0 pairs the task with settings, 1 turns a response into a
 * task result, any other value pairs the task with user settings.
 */
public final class SyncTaskMapper implements Function {
    public final int kind;
    public final SyncService service;

    public SyncTaskMapper(SyncService syncService, int i) {
        this.kind = i;
        this.service = syncService;
    }

    @Override // Q8.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        SyncService syncService = this.service;
        switch (i) {
            case 0:
                SyncTask syncTask = (SyncTask) obj;
                Intrinsics.checkNotNullParameter(syncTask, "it");
                NotificationSettingsStore notificationSettingsStore = syncService.notificationSettingsRepository;
                if (notificationSettingsStore != null) {
                    B_2 liveSettings = notificationSettingsStore.liveSettings;
                    // When liveSettings has no value it is filled from the settings store first,
                    // so the pair gets a value when the store has one.
                    if (liveSettings.d() == null) {
                        liveSettings.j(notificationSettingsStore.settingsStore.getSettings());
                    }
                    return new Pair(liveSettings.d(), syncTask);
                }
                Intrinsics.throwUninitializedPropertyAccessException("notificationSettingsRepository");
                throw null;
            case 1:
                Triple triple = (Triple) obj;
                Intrinsics.checkNotNullParameter(triple, "<name for destructuring parameter 0>");
                GraphQLResponse graphQLResponse = (GraphQLResponse) triple.first;
                SyncTask syncTask2 = (SyncTask) triple.third;
                // Unlike SyncTaskHandler, this path does not guard against a null response.
                Collection errors = (Collection) graphQLResponse.getErrors();
                // A null or empty error list counts as success (1); only 1 and 0 can occur, so the
                // NoWhenBranch path is never taken.
                int isNull = ((errors == null) || errors.isEmpty()) ? 1 : 0;
                if (isNull != 1) {
                    if (isNull != 0) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The failure status is taken from the first error in the list.
                    String valueOf = String.valueOf(((GraphQLError) CollectionsKt.j0(graphQLResponse.getErrors())).getStatus());
                    int i2 = SyncService.DEFAULT_ID;
                    syncService.getClass();
                    return SyncService.markFailed(syncTask2, valueOf);
                }
                return SyncService.markCompleted(syncService, syncTask2);
            default:
                SyncTask syncTask3 = (SyncTask) obj;
                Intrinsics.checkNotNullParameter(syncTask3, "it");
                AccountManager accountManager = syncService.dataManager;
                if (accountManager != null) {
                    UserSettings userSettings = accountManager.userPreferences.getUserSettings();
                    Pair pair = new Pair(userSettings, syncTask3);
                    // The pair is wrapped as an already completed single value; no request is made
                    // here.
                    int i3 = N8.f_2.K;
                    return new p_2(pair);
                }
                Intrinsics.throwUninitializedPropertyAccessException("dataManager");
                throw null;
        }
    }
}
