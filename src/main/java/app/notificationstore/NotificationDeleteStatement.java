/*
 * Holds reusable SQL that deletes one notification row by id, and the caller binds that id to the
 * single placeholder before executing it.
 */
package app.notificationstore;

import androidx.room.SharedSQLiteStatement;
import com.jalviza.arrow.data.database.AppDatabase;

public final class NotificationDeleteStatement extends SharedSQLiteStatement {
    public NotificationDeleteStatement(AppDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `notification` WHERE `id` = ?";
    }
}
