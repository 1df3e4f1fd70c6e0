/*
 * Supplies a reusable insert for the notification table that aborts on a key conflict. An id of 0
 * is stored as NULL, so SQLite assigns a new rowid.
 */
package app.notificationstore;

import androidx.room.SharedSQLiteStatement;
import com.jalviza.arrow.data.database.AppDatabase;

public final class NotificationInsertStatement extends SharedSQLiteStatement {
    public NotificationInsertStatement(AppDatabase database, int i) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `notification` (`id`,`arrowId`,`notificationId`,`notificationType`,`alarmTime`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
