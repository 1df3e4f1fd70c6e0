package app.notificationstore;

import com.jalviza.arrow.data.database.AppDatabase;

import converters.DateConverters;

import db.BundleCatalog;

/** The DAO of the synctask table: the statements its callers run. */
public final class SyncTaskDao {
    public final AppDatabase database;
    public final DateConverters converters = new DateConverters();
    public final NotificationAndSyncTaskInsertStatement insertStatement;
    public final BundleCatalog pool;

    public SyncTaskDao(AppDatabase database) {
        this.database = database;
        this.insertStatement = new NotificationAndSyncTaskInsertStatement(this, database, 1);
        this.pool = new BundleCatalog(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM synctask";
            }
        };
    }
}
