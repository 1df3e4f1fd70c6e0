/*
 * Implements three steps of the notification-settings sync and shares the SyncService's
 * late-initialized collaborators. The predicate selects tasks that update the notification
 * settings object with the V2 settings id. Function kind 1 sends the checkbox elements of a
 * SettingsPage as a GraphQL update and pairs each response with the page and the task. Any other
 * kind reads that Triple and marks the task failed when the response carries an error list, or
 * completed when it does not. The consumer writes a task's status and modification time back to
 * the local sync-task table in one transaction.
 */
package sync;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;


import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.NotificationSettingsUpdateResponse;
import com.jalviza.arrow.data.api.NotificationSettingsUpdatedRequest;
import com.jalviza.arrow.data.api.NotificationSettingsVariables;
import com.jalviza.arrow.data.api.RequestsKtKt;
import com.jalviza.arrow.data.api.SettingsPage;
import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.data.model.SyncTask;

import androidx.room.SharedSQLiteStatement;

import J5.Logger;

import app.checkout.AccountManager;

import app.notificationstore.SyncTaskDao;

import app.settings2.NotificationSettingsStore;

import app.auth.SyncTaskRepository;

import kotlin.Pair;
import kotlin.Triple;

import kotlin.collections.CollectionsKt;


import androidx.sqlite.db.SupportSQLiteStatement;

import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeFormatter;

public final class SyncTaskHandler implements Predicate, Consumer, Function {
    public final int kind;
    public final SyncService service;

    public SyncTaskHandler(SyncService syncService, int i) {
        this.kind = i;
        this.service = syncService;
    }

    @Override // Q8.Consumer
    public final void accept(Object obj) {
        String str = null;
        SyncService syncService = this.service;
        SyncTask syncTask = (SyncTask) obj;
        Intrinsics.checkNotNullParameter(syncTask, "it");
        // A null dataManager means the service field was never initialized, and the intrinsic in
        // the else branch throws.
        AccountManager accountManager = syncService.dataManager;
        if (accountManager != null) {
            SyncTaskRepository syncTaskRepository = accountManager.localDataSource;
            syncTaskRepository.getClass();
            String operationStatus = syncTask.getOperationStatus();
            Instant taskModifiedAt = syncTask.getTaskModifiedAt();
            String objectId = syncTask.getObjectId();
            SyncTaskDao notificationStore = syncTaskRepository.database;
            AppDatabase appDatabase = notificationStore.database;
            // Room rejects this blocking write if it is called inside a suspending transaction.
            appDatabase.assertNotSuspendingTransaction();
            SharedSQLiteStatement statementPool = notificationStore.statementPool;
            // The statement comes from Room's shared pool and must be released in the outer
            // finally, even when the update throws.
            SupportSQLiteStatement acquire = statementPool.acquire();
            acquire.bindString(1, operationStatus);
            notificationStore.converters.getClass();
            // A null modification time is bound as SQL NULL; any other value is written as
            // ISO-8601 instant text in UTC with a Z suffix.
            if (taskModifiedAt != null) {
                str = DateTimeFormatter.ISO_INSTANT.format(taskModifiedAt);
            }
            if (str == null) {
                acquire.bindNull(2);
            } else {
                acquire.bindString(2, str);
            }
            // The bind indices follow the order of the placeholders in the statement's SQL, so
            // reordering these binds puts values into the wrong columns.
            acquire.bindString(3, objectId);
            acquire.bindString(4, "pending");
            try {
                // The update is committed only if setTransactionSuccessful runs before
                // endTransaction; if executeUpdateDelete throws, endTransaction rolls the write
                // back.
                appDatabase.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    appDatabase.setTransactionSuccessful();
                } finally {
                    appDatabase.endTransaction();
                }
            } finally {
                statementPool.release(acquire);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dataManager");
            throw null;
        }
                Object[] objects = new Object[0];
        Logger.debug(objects);
    }

    @Override // Q8.Function
    public final Object apply(Object obj) {
        Object markFailed;
        int i = this.kind;
        SyncService syncService = this.service;
        switch (i) {
            case 1:
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                SettingsPage settingsPage = (SettingsPage) pair.getFirst();
                SyncTask syncTask = (SyncTask) pair.getSecond();
                NotificationSettingsStore notificationSettingsStore = syncService.notificationSettingsRepository;
                if (notificationSettingsStore != null) {
                    // Throws if the pair has no page, so null pages must be filtered out before
                    // this step.
                    Intrinsics.checkNotNull(settingsPage);
                    // The SSO consumer token is sent as the request's session id.
                    String sessionId = notificationSettingsStore.ssoTokenStore.getConsumerToken();
                    // Only elements that are SettingsPage.Checkbox instances go into the request
                    // variables; other element kinds on the page are left out.
                    NotificationSettingsUpdatedRequest request = new NotificationSettingsUpdatedRequest(RequestsKtKt.getUPDATE_NOTIFICATION_SETTINGS_REQUEST(),
                            new NotificationSettingsVariables(CollectionsKt.filterIsInstance((Iterable) settingsPage.getElements(),
                            SettingsPage.Checkbox.class)));
                    Single<GraphQLResponse<NotificationSettingsUpdateResponse>> response = notificationSettingsStore.graphqlService.doUpdateNotificationSettingsRequest(sessionId,
                            request);
                    response.getClass();
                    Observable source = response.toObservable();
                                        Observable withErrorLog = source.doOnError(SyncResultHandler.LOG_ERROR_A);
                    Observable withResponseLog = withErrorLog.doOnNext(SyncResultHandler.LOG_RESPONSE_A);
                    // The default branch relies on the Triple order of response, page, task,
                    // reading the first element for errors and the third for the task.
                    return withResponseLog.map(response2 -> new Triple(response2, settingsPage, syncTask));
                }
                Intrinsics.throwUninitializedPropertyAccessException("notificationSettingsRepository");
                throw null;
            default:
                Triple triple = (Triple) obj;
                Intrinsics.checkNotNullParameter(triple, "<name for destructuring parameter 0>");
                GraphQLResponse graphQLResponse = (GraphQLResponse) triple.getFirst();
                SyncTask syncTask2 = (SyncTask) triple.getThird();
                // A null response or a null error list counts as success, but any non-null error
                // list, even an empty one, marks the task failed; a pass-through Triple of null,
                // null and a task is marked completed.
                if ((graphQLResponse != null ? graphQLResponse.getErrors() : null) != null) {
                    int i3 = SyncService.DEFAULT_ID;
                    syncService.getClass();
                    // markFailed is static and is given no status text on this path.
                    markFailed = SyncService.markFailed(syncTask2, null);
                } else {
                    markFailed = syncService.markCompleted(syncTask2);
                }
                return markFailed;
        }
    }

    @Override // Q8.Predicate
    public final boolean test(Object obj) {
        SyncService syncService = this.service;
        SyncTask syncTask = (SyncTask) obj;
        Intrinsics.checkNotNullParameter(syncTask, "it");
        int i2 = SyncService.DEFAULT_ID;
        syncService.getClass();
        // All three must match: the notification-settings object type, the update operation and
        // the V2 notification setting id. An update to the language setting, for example, is
        // rejected.
        return Intrinsics.areEqual(syncTask.getObjectType(), SyncTask.ObjectType.INSTANCE.getNotificationSettings()) && Intrinsics.areEqual(syncTask.getOperationType(), SyncTask.OperationType.INSTANCE.getUpdate()) && Intrinsics.areEqual(syncTask.getObjectId(), SyncTask.SettingIDs.INSTANCE.getNotificationSettingV2());
    }
}
