package app.notificationstore;

import androidx.room.SharedSQLiteStatement;

import com.jalviza.arrow.data.database.AppDatabase;

import converters.DateConverters;

/** Data access of the "notification" table. */
public final class NotificationDao {
    public final AppDatabase database;
    public final DateConverters converters = new DateConverters();
    public final NotificationUpdateStatement updateStatement;
    /** Stores a notification (insert or replace). */
    public final NotificationAndSyncTaskInsertStatement insertStatement;
    /** Sets a row's notification id to its new row id (bound twice with that id). */
    public final SharedSQLiteStatement idUpdateStatement;
    /** Deletes every row (AccountManager.logout). */
    public final SharedSQLiteStatement pool;

    public NotificationDao(AppDatabase database) {
        this.database = database;
        this.updateStatement = new NotificationUpdateStatement(this, database);
        // The last argument is 0 here and 1 in SyncTaskDao; it selects the notification or
        // synctask form of the shared insert statement.
        this.insertStatement = new NotificationAndSyncTaskInsertStatement(this, database, 0);
        // Room compiles a SharedSQLiteStatement once and reuses it. Callers acquire it and release
        // it around each use.
        this.idUpdateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Bind order: the new notificationId first, then the row id.
                return "UPDATE notification SET notificationId = ? WHERE id = ?";
            }
        };
        this.pool = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification";
            }
        };
    }
}
