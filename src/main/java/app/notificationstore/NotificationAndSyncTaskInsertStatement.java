/*
 * Binds either a PostiNotification or a SyncTask to a Room insert statement, and the kind fixed at
 * construction chooses which one. createQuery picks the SQL for that kind, and bind fills its
 * placeholders in the same column order, so the two switches must stay in step. Date values are
 * turned into text here before binding, through the converters of the owner DAO.
 */
package app.notificationstore;

import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.PostiNotification;
import com.jalviza.arrow.data.model.SyncTask;

import androidx.room.EntityInsertionAdapter;
import converters.DateConverters;

import org.threeten.bp.format.DateTimeFormatter;

import org.threeten.bp.format.DateTimeFormatterBuilder;

import androidx.sqlite.db.SupportSQLiteStatement;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.Instant;

public final class NotificationAndSyncTaskInsertStatement extends EntityInsertionAdapter<Object> {
    /**
     * Selects the table: 0 means a notification row and any other value a synctask row. Both bind
     * and createQuery read it.
     */
    public final int kind;
    /**
     * The DAO that created this adapter. It must be a NotificationDao when kind is 0 and a
     * SyncTaskDao otherwise, or the casts in bind throw ClassCastException.
     */
    public final Object owner;

    public NotificationAndSyncTaskInsertStatement(Object owner, AppDatabase appDatabase, int kind) {
        super(appDatabase);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Placeholder indexes are 1-based and follow the column list in createQuery. An entity of the
     * wrong type for the kind throws ClassCastException.
     */
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                PostiNotification postiNotification = (PostiNotification) entity;
                // An id of 0 becomes NULL through nullif in the SQL, so SQLite assigns a new
                // rowid.
                statement.bindLong(1, postiNotification.getId());
                statement.bindString(2, postiNotification.getArrowId());
                statement.bindLong(3, postiNotification.getNotificationId());
                statement.bindString(4, postiNotification.getNotificationType());
                DateConverters dateConverters = ((NotificationDao) this.owner).converters;
                LocalDateTime alarmTime = postiNotification.getAlarmTime();
                // getClass() throws NullPointerException when the DAO has no converters, before
                // any date is formatted.
                dateConverters.getClass();
                String lastQuery = null;
                // A missing alarm time binds SQL NULL instead of text.
                if (alarmTime == null) {
                    lastQuery = null;
                } else {
                    DateTimeFormatter isoFormatter = DateTimeFormatter.ISO_DATE_TIME;
                    DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
                    // Writes millisecond precision with no zone, so noon with 250 ms becomes text
                    // ending in T12:00:00.250.
                    builder.appendPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    lastQuery = builder.toFormatter().format(alarmTime);
                }
                if (lastQuery == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, lastQuery);
                }
                statement.bindString(6, postiNotification.getStatus());
                break;
            // Any kind other than 0 is bound as a SyncTask to the eleven synctask columns.
            default:
                SyncTask syncTask = (SyncTask) entity;
                statement.bindLong(1, syncTask.getId());
                statement.bindLong(2, syncTask.getSyncTaskId());
                SyncTaskDao syncTaskDao = (SyncTaskDao) this.owner;
                syncTaskDao.converters.getClass();
                Instant createdAt = syncTask.getTaskCreatedAt();
                String timestampToString = null;
                if (createdAt == null) {
                    timestampToString = null;
                } else {
                    // ISO_INSTANT writes the instant in UTC with a trailing Z.
                    timestampToString = DateTimeFormatter.ISO_INSTANT.format(createdAt);
                }
                if (timestampToString == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, timestampToString);
                }
                syncTaskDao.converters.getClass();
                Instant modifiedAt = syncTask.getTaskModifiedAt();
                String modifiedToString = null;
                // Follows the same null-to-NULL rule as the created time, but for column 4.
                if (modifiedAt != null) {
                    modifiedToString = DateTimeFormatter.ISO_INSTANT.format(modifiedAt);
                }
                if (modifiedToString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, modifiedToString);
                }
                statement.bindString(5, syncTask.getObjectId());
                statement.bindString(6, syncTask.getObjectArrowId());
                statement.bindString(7, syncTask.getObjectType());
                statement.bindString(8, syncTask.getOperationType());
                statement.bindString(9, syncTask.getOperationStatus());
                statement.bindString(10, syncTask.getOperationParameter());
                // Among the plain string fields, only operationInfo is checked for null before
                // binding.
                if (syncTask.getOperationInfo() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, syncTask.getOperationInfo());
                }
                break;
        }
    }

    /**
     * The returned SQL must list its columns in the order that bind uses for the same kind.
     */
    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // REPLACE overwrites a row that clashes on id or another unique key instead of
                // failing.
                return "INSERT OR REPLACE INTO `notification` (`id`,`arrowId`,`notificationId`,`notificationType`,`alarmTime`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                // ABORT makes a conflicting insert fail this statement, unlike the REPLACE used
                // for notifications.
                return "INSERT OR ABORT INTO `synctask` (`id`,`syncTaskId`,`taskCreatedAt`,`taskModifiedAt`,`objectId`,`objectArrowId`,`objectType`,`operationType`,`operationStatus`,`operationParameter`,`operationInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
