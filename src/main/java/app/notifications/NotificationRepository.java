/*
 * Writes notifications through one NotificationDao. The single write method binds a
 * PostiNotification to the DAO's shared update statement and runs it on the DAO's database inside
 * a transaction, returning how many rows changed.
 */
package app.notifications;

import kotlin.jvm.internal.Intrinsics;

import app.notificationstore.NotificationDao;
import app.notificationstore.NotificationUpdateStatement;

import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.PostiNotification;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotificationRepository {
    /**
     * Volatile so that a repository published by one thread is seen whole by other threads; this
     * class never assigns it.
     */
    public static volatile NotificationRepository INSTANCE;
    public final NotificationDao database;

    public NotificationRepository(NotificationDao notificationDaos) {
        this.database = notificationDaos;
    }

    public final int insert(PostiNotification postiNotification) {
        Intrinsics.checkNotNullParameter(postiNotification, "postiNotification");
        NotificationDao database = this.database;
        AppDatabase appDatabase = database.database;
        // Room throws here when called on the main thread, so callers must already be on a
        // background thread.
        appDatabase.assertNotMainThread();
        appDatabase.beginTransaction();
        try {
            NotificationUpdateStatement updateStatement = database.updateStatement;
            // The statement is shared, so it is released on both the success and the failure path.
            // The transaction is marked successful only after the update finished without
            // throwing.
            SupportSQLiteStatement acquire = updateStatement.acquire();
            try {
                updateStatement.bind(acquire, postiNotification);
                int rowsAffected = acquire.executeUpdateDelete();
                updateStatement.release(acquire);
                appDatabase.setTransactionSuccessful();
                return rowsAffected;
            } catch (Throwable th2) {
                updateStatement.release(acquire);
                throw th2;
            }
        } finally {
            // Runs whether the update succeeded or threw, so table observers are told to recheck
            // in both cases.
            appDatabase.notifyInvalidatedTables();
        }
    }
}
