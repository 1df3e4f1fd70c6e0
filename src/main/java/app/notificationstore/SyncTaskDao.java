package app.notificationstore;

import androidx.room.SharedSQLiteStatement;

import com.jalviza.arrow.data.database.AppDatabase;

import converters.DateConverters;

/** Data access of the "synctask" table. */
public final class SyncTaskDao {
    public final AppDatabase database;
    public final DateConverters converters = new DateConverters();
    public final NotificationAndSyncTaskInsertStatement insertStatement;
    /** Writes a task's outcome (status, modified time) to the pending row of its object. */
    public final SharedSQLiteStatement statementPool;
    /** Deletes every row (AccountManager.logout). */
    public final SharedSQLiteStatement pool;

    public SyncTaskDao(AppDatabase database) {
        this.database = database;
        // 1 selects the synctask form of the shared insert statement.
        this.insertStatement = new NotificationAndSyncTaskInsertStatement(this, database, 1);
        this.statementPool = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Four binds in order: new status, modified time, object id, and the status the
                // row must have now. Rows with any other status stay unchanged.
                return "UPDATE synctask SET operationStatus = ?, taskModifiedAt = ? WHERE objectId = ? AND operationStatus = ?";
            }
        };
        this.pool = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM synctask";
            }
        };
    }
}
