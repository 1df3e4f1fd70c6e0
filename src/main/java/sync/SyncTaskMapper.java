/*
 * A single function class whose kind selects one of three sync steps that use the SyncService's
 * collaborators. Kind 0 pairs a task with the current notification SettingsPage, loading it from
 * stored preferences into the live data first when the live data is empty. Kind 1 reads a Triple
 * of response, page and task, and marks the task completed when the response has no errors, or
 * failed with the first error's status as text. Any other kind pairs the user's stored settings
 * with the task and emits that pair as a one-item Observable.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Observable;

import androidx.lifecycle.MutableLiveData;

import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.UserSettings;
import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.data.model.GraphQLError;
import com.jalviza.arrow.data.model.SyncTask;

import app.checkout.AccountManager;

import app.settings2.NotificationSettingsStore;

import kotlin.Pair;
import kotlin.Triple;

import kotlin.collections.CollectionsKt;

import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;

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
                    MutableLiveData liveSettings = notificationSettingsStore.liveSettings;
                    // The live data is filled only on first use, so later reads reuse the cached
                    // page; LiveData.setValue must run on the main thread.
                    if (liveSettings.getValue() == null) {
                        liveSettings.setValue(notificationSettingsStore.settingsPreferenceHelper.getPageSettings());
                    }
                    // The page can still be null here if the preference store returned none.
                    return new Pair(liveSettings.getValue(), syncTask);
                }
                Intrinsics.throwUninitializedPropertyAccessException("notificationSettingsRepository");
                throw null;
            case 1:
                Triple triple = (Triple) obj;
                Intrinsics.checkNotNullParameter(triple, "<name for destructuring parameter 0>");
                GraphQLResponse graphQLResponse = (GraphQLResponse) triple.getFirst();
                SyncTask syncTask2 = (SyncTask) triple.getThird();
                // The response must be non-null on this path; a Triple whose first element is null
                // throws here.
                Collection errors = (Collection) graphQLResponse.getErrors();
                // isNull is 1 for a null or empty error list, which counts as success. For
                // example, an error list whose first status is 404 gives 0, and the task is marked
                // failed with the text "404".
                int isNull = ((errors == null) || errors.isEmpty()) ? 1 : 0;
                if (isNull != 1) {
                    if (isNull != 0) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Only the first error's status is kept, turned into text by String.valueOf,
                    // so a null status becomes the string "null".
                    String valueOf = String.valueOf(((GraphQLError) CollectionsKt.first(graphQLResponse.getErrors())).getStatus());
                    int i2 = SyncService.DEFAULT_ID;
                    syncService.getClass();
                    return SyncService.markFailed(syncTask2, valueOf);
                }
                return syncService.markCompleted(syncTask2);
            default:
                SyncTask syncTask3 = (SyncTask) obj;
                Intrinsics.checkNotNullParameter(syncTask3, "it");
                AccountManager accountManager = syncService.dataManager;
                if (accountManager != null) {
                    UserSettings userSettings = accountManager.userPreferences.getUserSettings();
                    Pair pair = new Pair(userSettings, syncTask3);
                                        // The pair is wrapped in a one-item Observable rather than
                                        // returned bare, so this step produces a stream instead of
                                        // a plain value.
                                        return Observable.just(pair);
                }
                Intrinsics.throwUninitializedPropertyAccessException("dataManager");
                throw null;
        }
    }
}
