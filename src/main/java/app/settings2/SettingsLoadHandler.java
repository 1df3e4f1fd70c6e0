/*
 * Handles both outcomes of a notification-settings load for one NotificationSettingsStore. As a
 * Function, apply() saves the settings page from the GraphQL response when the response has no
 * errors, logs when it does, and returns TRUE in both cases. As a Consumer, accept() handles a
 * failure: a CancellationException is only logged. Any other error reads the pending sync tasks,
 * keeps those for notification settings, and hands them to SettingsSyncCallback on the IO
 * scheduler.
 */
package app.settings2;

import kotlin.collections.CollectionsKt;
import com.jalviza.arrow.data.api.GraphQLResponse;
import com.jalviza.arrow.data.api.NotificationSettingsResponse;
import com.jalviza.arrow.data.api.SettingsPage;
import com.jalviza.arrow.data.model.GraphQLError;
import com.jalviza.arrow.util.SchedulerProvider;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.functions.Functions;
import J5.Logger;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.CancellationException;

public final class SettingsLoadHandler implements Function, Consumer {
    public final NotificationSettingsStore owner;

    public SettingsLoadHandler(NotificationSettingsStore notificationSettingsStore) {
        this.owner = notificationSettingsStore;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "err");
        if (th instanceof CancellationException) {
            Logger.debug();
        } else {
            NotificationSettingsStore notificationSettingsStore = this.owner;
            // SettingSyncTaskFilter narrows the task list to notification-settings tasks, so the
            // callback gets an empty list when no such task is queued.
            Maybe filtered = notificationSettingsStore.syncTaskDataSource.observePendingTasks().map(SettingSyncTaskFilter.INSTANCE);
            notificationSettingsStore.schedulerProvider.getClass();
            Scheduler io = SchedulerProvider.ioScheduler();
            // Subscription and delivery both happen on the IO scheduler, so the callback's task
            // save and sync scheduling run off the caller's thread.
            Maybe maybe = filtered.subscribeOn(io).observeOn(SchedulerProvider.ioScheduler());
            // Errors from the pending-task query go to Functions.ON_ERROR_MISSING, which passes
            // them to RxJava's global error handler and not back to this handler.
            maybe.subscribe(new SettingsSyncCallback(notificationSettingsStore), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
            Logger.log("settings change queued for the sync job");
        }
    }

    @Override
    public Object apply(Object obj) {
        GraphQLResponse graphQLResponse = (GraphQLResponse) obj;
        Intrinsics.checkNotNullParameter(graphQLResponse, "response");
        Logger.debug();
        List errors = graphQLResponse.getErrors();
        // A null or empty error list counts as success.
        if (errors == null || errors.isEmpty()) {
            SettingsPage notificationSettings = ((NotificationSettingsResponse) graphQLResponse.getData()).getNotificationSettings();
            this.owner.saveSettings(notificationSettings);
        } else {
            List errors2 = graphQLResponse.getErrors();
            if (errors2 != null) {
                GraphQLError graphQLError = (GraphQLError) CollectionsKt.firstOrNull(errors2);
                if (graphQLError != null) {
                    graphQLError.getMessage();
                }
            }
            Logger.e();
        }
        // TRUE comes back after both success and GraphQL errors, so downstream code cannot tell
        // them apart from this value.
        return Boolean.TRUE;
    }
}
