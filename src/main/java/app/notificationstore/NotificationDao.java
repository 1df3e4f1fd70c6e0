package app.notificationstore;

import com.jalviza.arrow.data.database.AppDatabase;

import converters.DateConverters;

import db.BundleCatalog;

/** The DAO of the notification table: the statements its callers run. */
public final class NotificationDao {
    public final AppDatabase database;
    public final DateConverters converters = new DateConverters();
    public final NotificationAndSyncTaskInsertStatement insertStatement;
    public final NotificationUpdateStatement updateStatement;
    public final BundleCatalog idUpdateStatement;
    public final BundleCatalog pool;

    public NotificationDao(AppDatabase database) {
        this.database = database;
        this.insertStatement = new NotificationAndSyncTaskInsertStatement(this, database, 0);
        this.updateStatement = new NotificationUpdateStatement(this, database);
        this.idUpdateStatement = new BundleCatalog(database) {
            @Override
            public String createQuery() {
                return "UPDATE notification SET notificationId = ? WHERE id = ?";
            }
        };
        this.pool = new BundleCatalog(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM notification";
            }
        };
    }
}
