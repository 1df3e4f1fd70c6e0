package app.notificationstore;

import com.jalviza.arrow.data.database.AppDatabase;

import converters.DateConverters;

/** Data access of the "notification" table (NotificationDaos / NotificationDaoImpl in the decompiled code). */
public final class NotificationDao {
    public final AppDatabase database;
    public final DateConverters converters = new DateConverters();
    public final NotificationUpdateStatement updateStatement;

    public NotificationDao(AppDatabase database) {
        this.database = database;
        this.updateStatement = new NotificationUpdateStatement(this, database);
    }
}
