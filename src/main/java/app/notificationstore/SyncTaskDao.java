package app.notificationstore;

import com.jalviza.arrow.data.database.AppDatabase;

import converters.DateConverters;

/** Data access of the "synctask" table (SyncTaskDaoImpl in the decompiled code). */
public final class SyncTaskDao {
    public final AppDatabase database;
    public final DateConverters converters = new DateConverters();
    public final NotificationAndSyncTaskInsertStatement insertStatement;

    public SyncTaskDao(AppDatabase database) {
        this.database = database;
        this.insertStatement = new NotificationAndSyncTaskInsertStatement(this, database, 1);
    }
}
