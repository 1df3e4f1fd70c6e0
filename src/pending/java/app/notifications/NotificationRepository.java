package app.notifications;

import E9.k_2;

import app.notificationstore.NotificationDaos;
import app.notificationstore.NotificationUpdateStatement;

import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.PostiNotification;

import w1.j_2;

public final class NotificationRepository {
    /**
     * Volatile so an instance written by one thread is seen by the others.
     */
    public static volatile NotificationRepository INSTANCE;
    public final NotificationDaos database;

    public NotificationRepository(NotificationDaos notificationDaos) {
        this.database = notificationDaos;
    }

    /**
     * Writes through updateStatement and returns what acquire.b() reports. The statement is
     * released on both paths, n() is reached only after a successful write, and l() always runs
     * last.
     */
    public final int insert(PostiNotification postiNotification) {
        k_2.e(postiNotification, "postiNotification");
        NotificationDaos database = this.database;
        AppDatabase appDatabase = database.database;
        appDatabase.b();
        appDatabase.c();
        try {
            NotificationUpdateStatement updateStatement = database.updateStatement;
            j_2 acquire = updateStatement.a();
            try {
                updateStatement.G(acquire, postiNotification);
                int rowsAffected = acquire.b();
                updateStatement.A(acquire);
                appDatabase.n();
                return rowsAffected;
            } catch (Throwable th2) {
                updateStatement.A(acquire);
                throw th2;
            }
        } finally {
            appDatabase.l();
        }
    }
}
