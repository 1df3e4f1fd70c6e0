/*
 * Binds a PostiNotification to an UPDATE that rewrites all six notification columns in the row
 * whose id matches. Placeholders 1 to 6 take the new values and 7 takes the id for the WHERE
 * clause. The alarm time is formatted to millisecond text as in the insert adapter, and a null
 * time is bound as SQL NULL.
 */
package app.notificationstore;

import androidx.room.EntityDeletionOrUpdateAdapter;
import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.PostiNotification;

import org.threeten.bp.format.DateTimeFormatter;

import org.threeten.bp.format.DateTimeFormatterBuilder;

import androidx.sqlite.db.SupportSQLiteStatement;

import org.threeten.bp.LocalDateTime;

public final class NotificationUpdateStatement extends EntityDeletionOrUpdateAdapter<Object> {
    public final NotificationDao dao;

    public NotificationUpdateStatement(NotificationDao dao, AppDatabase appDatabase) {
        super(appDatabase);
        this.dao = dao;
    }

    public final void bind(SupportSQLiteStatement statement, Object entity) {
        PostiNotification postiNotification = (PostiNotification) entity;
        statement.bindLong(1, postiNotification.getId());
        statement.bindString(2, postiNotification.getArrowId());
        statement.bindLong(3, postiNotification.getNotificationId());
        statement.bindString(4, postiNotification.getNotificationType());
        // getClass() throws NullPointerException when the DAO has no converters, before the alarm
        // time is formatted.
        this.dao.converters.getClass();
        LocalDateTime alarmTime = postiNotification.getAlarmTime();
        String lastQueryPlan = null;
        if (alarmTime == null) {
            lastQueryPlan = null;
        } else {
            DateTimeFormatter isoFormatter = DateTimeFormatter.ISO_DATE_TIME;
            DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
            builder.appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
            lastQueryPlan = builder.toFormatter().format(alarmTime);
        }
        if (lastQueryPlan == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, lastQueryPlan);
        }
        statement.bindString(6, postiNotification.getStatus());
        // The same id feeds the WHERE clause and column 1, so the row keeps its id and the update
        // reaches only that row.
        statement.bindLong(7, postiNotification.getId());
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a clash with another unique key fail the statement instead of replacing
        // rows.
        return "UPDATE OR ABORT `notification` SET `id` = ?,`arrowId` = ?,`notificationId` = ?,`notificationType` = ?,`alarmTime` = ?,`status` = ? WHERE `id` = ?";
    }
}
