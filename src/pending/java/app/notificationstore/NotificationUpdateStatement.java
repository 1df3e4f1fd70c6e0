package app.notificationstore;

import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.PostiNotification;

import format.DateFormatter;

import format.DateFormatterBuilder;

import sql.BundleFileLocator;

import time.DateTime;

/**
 * Writes every column of an existing notification, matched by its id.
 */
public final class NotificationUpdateStatement extends db.BundleCatalog {
    public final NotificationDaoImpl dao;

    public NotificationUpdateStatement(NotificationDaoImpl dao, AppDatabase appDatabase) {
        super(appDatabase, 0);
        this.dao = dao;
    }

    public final void bindValues(BundleFileLocator statement, Object entity) {
        PostiNotification postiNotification = (PostiNotification) entity;
        statement.bindLong(1, postiNotification.getId());
        statement.bindString(2, postiNotification.getArrowId());
        statement.bindLong(3, postiNotification.getNotificationId());
        statement.bindString(4, postiNotification.getNotificationType());
        this.dao.converters.getClass();
        DateTime alarmTime = postiNotification.getAlarmTime();
        String lastQueryPlan = null;
        if (alarmTime == null) {
            lastQueryPlan = null;
        } else {
            DateFormatter isoFormatter = DateFormatter.ISO_DATE_TIME;
            DateFormatterBuilder builder = new DateFormatterBuilder();
            // Same pattern as the insert statement, so updated rows still parse when read back.
            builder.appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
            lastQueryPlan = builder.toFormatter().format(alarmTime);
        }
        if (lastQueryPlan == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, lastQueryPlan);
        }
        statement.bindString(6, postiNotification.getStatus());
        // Parameter 7 is the WHERE id; since parameter 1 is the same id, the primary key never
        // changes.
        statement.bindLong(7, postiNotification.getId());
    }

    @Override
    public final String createQuery() {
        // OR ABORT rolls back this statement if the new values break a constraint.
        return "UPDATE OR ABORT `notification` SET `id` = ?,`arrowId` = ?,`notificationId` = ?,`notificationType` = ?,`alarmTime` = ?,`status` = ? WHERE `id` = ?";
    }
}
