/*
 * Receives a list of sync tasks. When the list is empty, it inserts one pending setting-update
 * task for the held session id into the repository's local data source. In every case it then
 * refreshes the repository's notification store.
 */
package app.checkout;

import com.jalviza.arrow.data.model.SyncTask;

import java.util.List;

import log.Logger;

import functions.Consumer;

import time.Timestamp;

public final class PendingSyncEnqueuer implements Consumer {
   public final AccountManager repository;
   public final String sessionId;

   public PendingSyncEnqueuer(AccountManager repository, String sessionId) {
      this.repository = repository;
      this.sessionId = sessionId;
   }

   @Override
   public final void accept(Object o) {
      List tasks = (List) o;
      this.repository.userPreferences.current().toString();
      tasks.toString();
      Logger.logMessage();
      // A non-empty list adds nothing, so at most one task is inserted per call.
      if (tasks.isEmpty()) {
         // Both timestamps are taken at the moment of creation.
         SyncTask task = new SyncTask(0L, -1, Timestamp.now(), Timestamp.now(), this.sessionId, "", SyncTask.ObjectType.INSTANCE.getSetting(), SyncTask.OperationType.INSTANCE.getUpdate(), SyncTask.OperationStatus.INSTANCE.getPending(), SyncTask.OperationParameter.INSTANCE.getChangedSetting(), null, 1024, null);
         this.repository.localDataSource.insert(task);
      }

      // Runs whether or not a task was inserted.
      this.repository.notificationStore.refresh();
   }
}
