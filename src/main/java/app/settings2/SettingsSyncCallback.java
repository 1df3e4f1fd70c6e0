/*
 * Receives the notification-settings sync tasks that are already pending and makes sure the change
 * reaches the sync job. When the list is empty it saves one new pending update task for
 * notification settings. On every call it asks the job facade to schedule a sync. A non-empty list
 * adds no task, so repeated failures do not stack up duplicate tasks.
 */
package app.settings2;

import com.jalviza.arrow.data.model.SyncTask;
import io.reactivex.rxjava3.functions.Consumer;
import J5.Logger;
import kotlin.jvm.internal.Intrinsics;
import org.threeten.bp.Instant;

import java.util.List;
import java.util.Objects;

public final class SettingsSyncCallback implements Consumer {
    public final NotificationSettingsStore owner;

    public SettingsSyncCallback(NotificationSettingsStore notificationSettingsStore) {
        this.owner = notificationSettingsStore;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        NotificationSettingsStore notificationSettingsStore = this.owner;
        Objects.toString(notificationSettingsStore.liveSettings.getValue());
        list.toString();
        Logger.debug();
        // No pending setting task yet: queue one for the notification settings.
        if (list.isEmpty()) {
            Instant empty = Instant.now();
            Instant empty2 = empty;
            String notificationSettingV2 = SyncTask.SettingIDs.INSTANCE.getNotificationSettingV2();
            String changedSetting = SyncTask.OperationParameter.INSTANCE.getChangedSetting();
            String notificationSettings = SyncTask.ObjectType.INSTANCE.getNotificationSettings();
            String update = SyncTask.OperationType.INSTANCE.getUpdate();
            String pending = SyncTask.OperationStatus.INSTANCE.getPending();
            // One instant fills both time fields; the task is typed as notification settings with
            // operation update and status pending.
            SyncTask syncTask = new SyncTask(0L, -1, empty, empty2, notificationSettingV2, "", notificationSettings, update, pending, changedSetting, null);
            notificationSettingsStore.syncTaskDataSource.saveTask(syncTask);
        }
        // Runs even when a task was already pending, so an existing task still gets a sync job
        // scheduled.
        notificationSettingsStore.jobFacade.scheduleSync();
    }
}
