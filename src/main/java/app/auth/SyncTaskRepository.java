/*
 * Reads and writes sync tasks through SyncTaskDao's Room objects. observePendingTasks builds a
 * grouped query and defers it inside a Maybe. saveTask inserts one task inside a transaction on
 * the calling thread, which must not be the main thread.
 */
package app.auth;

import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.SyncTask;

import app.notificationstore.NotificationAndSyncTaskInsertStatement;
import app.notificationstore.SyncTaskDao;
import app.queries.DaoQueryCallable;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.rxjava3.core.Maybe;

public final class SyncTaskRepository {
    /**
     * Volatile, so a reference written by one thread is seen by others.
     */
    public static volatile SyncTaskRepository instance;
    public final SyncTaskDao database;

    public SyncTaskRepository(SyncTaskDao database) {
        this.database = database;
    }

    public final Maybe observePendingTasks() {
        SyncTaskDao dao = this.database;
        dao.getClass();
        // One row per objectId among pending tasks. taskCreatedAt is the group's latest, and
        // operationType is 'create' if any row in the group is a create, else 'update'; e.g. an
        // update plus a create gives 'create'. The 0 means no bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, syncTaskId, MAX(taskCreatedAt) as taskCreatedAt, taskModifiedAt, objectId, objectType, operationStatus, objectArrowId, operationInfo, operationParameter, CASE MAX(CASE operationType WHEN 'create' THEN 1 ELSE 0 END) WHEN 1 THEN 'create'ELSE 'update'END as operationType FROM synctask WHERE operationStatus = 'pending' GROUP BY objectId", 0);
        // The query runs only when the Maybe is subscribed, not here.
        return Maybe.fromCallable(new DaoQueryCallable(5, dao, query));
    }

    public final void saveTask(SyncTask task) {
        SyncTaskDao dao = this.database;
        AppDatabase appDatabase = dao.database;
        // Room throws if this runs on the main thread, so callers must move it to a background
        // scheduler.
        appDatabase.assertNotMainThread();
        appDatabase.beginTransaction();
        try {
            NotificationAndSyncTaskInsertStatement insertStatement = dao.insertStatement;
            // The statement is borrowed from insertStatement and handed back in finally, even when
            // binding or the insert throws.
            SupportSQLiteStatement statement = insertStatement.acquire();
            try {
                insertStatement.bind(statement, task);
                statement.executeInsert();
            } finally {
                insertStatement.release(statement);
            }
            appDatabase.setTransactionSuccessful();
        } finally {
            // Observers of the changed tables are notified whether or not the insert succeeded.
            appDatabase.notifyInvalidatedTables();
        }
    }
}
