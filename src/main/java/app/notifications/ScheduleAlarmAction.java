/*
 * Saves a notification and arms its alarm once an upstream Boolean arrives. accept inserts the
 * notification through the DAO's insert statement, then runs the DAO's id update statement with
 * the new row id in both parameters. It then sets an exact wall-clock wake-up alarm whose
 * PendingIntent is keyed by that row id. When the Boolean is true, the alarm under the
 * constructor's alarmId is cancelled first; when it is false and the insert returned -1, no alarm
 * is set. Both database steps assert that they are off the main thread, so this consumer must run
 * on a background scheduler.
 */
package app.notifications;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlarmManager;
import android.app.PendingIntent;

import app.notificationstore.NotificationAndSyncTaskInsertStatement;
import app.notificationstore.NotificationDao;

import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.PostiNotification;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public final class ScheduleAlarmAction implements io.reactivex.rxjava3.functions.Consumer {
    /**
     * Supplies the repository, the AlarmManager and getPendingIntent, so these alarms use the same
     * id-to-intent mapping as NotificationService.
     */
    public final NotificationService outer;

    public ScheduleAlarmAction(NotificationService notificationService, PostiNotification postiNotification, long alarmId) {
        this.outer = notificationService;
        this.notification = postiNotification;
        this.alarmId = alarmId;
    }

    public final PostiNotification notification;
    /**
     * Row id of the alarm to cancel when accept receives true; it is cast to int when its
     * PendingIntent is rebuilt.
     */
    public final long alarmId;

    @Override
    public final void accept(Object obj) {
        // true: the alarm registered under alarmId is replaced
        boolean booleanValue = (Boolean) obj;
        final NotificationRepository repository = outer.repository;
        final PostiNotification postiNotification = this.notification;
        repository.getClass();
        Intrinsics.checkNotNullParameter(postiNotification, "notification");
        final NotificationDao database = repository.database;
        AppDatabase appDatabase = database.database;
        appDatabase.assertNotMainThread();
        appDatabase.beginTransaction();
        final long insertionId;
        try {
            NotificationAndSyncTaskInsertStatement insertStatement = database.insertStatement;
            SupportSQLiteStatement acquire = insertStatement.acquire();
            try {
                insertStatement.bind(acquire, postiNotification);
                // executeInsert returns the new row id, or -1 when no row was inserted.
                insertionId = acquire.executeInsert();
                insertStatement.release(acquire);
                appDatabase.setTransactionSuccessful();
            } catch (Throwable th2) {
                insertStatement.release(acquire);
                throw th2;
            }
        } finally {
            appDatabase.notifyInvalidatedTables();
        }
        // Keeps the low 32 bits of the row id: an id such as 57 is unchanged, and -1 stays -1.
        final int newId = (int) insertionId;

        NotificationRepository repository2 = outer.repository;
        repository2.getClass();
        Object[] objArr = new Object[0];
        J5.Logger.e(objArr);
        final NotificationDao database2 = repository2.database;
        AppDatabase appDatabase2 = database2.database;
        appDatabase2.assertNotMainThread();
        SharedSQLiteStatement idUpdateStatement = database2.idUpdateStatement;
        // Acquired before the transaction begins and released in the outer finally, so the
        // statement goes back to the DAO even if beginTransaction or the update throws.
        final SupportSQLiteStatement acquire2 = idUpdateStatement.acquire();
        // Both placeholders receive the same new id.
        acquire2.bindLong(1, (long) newId);
        acquire2.bindLong(2, (long) newId);
        try {
            appDatabase2.beginTransaction();
            try {
                acquire2.executeUpdateDelete();
                appDatabase2.setTransactionSuccessful();
            } finally {
                appDatabase2.notifyInvalidatedTables();
            }
        } finally {
            idUpdateStatement.release(acquire2);
        }

        final AlarmManager alarmManager = outer.alarmManager;
        if (!booleanValue) {
            final PendingIntent pendingIntent = outer.getPendingIntent(newId);
            if (insertionId != -1L) {
                ZonedDateTime.of(notification.getAlarmTime(), ZoneId.systemDefault()).toInstant().toEpochMilli();
                J5.Logger.e();
                // Type 0 is AlarmManager.RTC_WAKEUP, so the trigger is wall-clock epoch
                // milliseconds and wakes the device. The alarm time is a local date-time read in
                // the device's current zone, so 09:00 in a UTC+2 zone fires at 07:00 UTC.
                alarmManager.setExact(0, ZonedDateTime.of(notification.getAlarmTime(), ZoneId.systemDefault()).toInstant().toEpochMilli(), pendingIntent);
                notification.toString();
                J5.Logger.e();
            } else {
                notification.toString();
                J5.Logger.e();
            }
        } else {
            // The old PendingIntent is rebuilt from alarmId so AlarmManager matches it and removes
            // it before the new alarm under newId is set.
            final PendingIntent pendingIntent = outer.getPendingIntent((int) this.alarmId);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
            final PendingIntent pendingIntent2 = outer.getPendingIntent(newId);
            alarmManager.setExact(0, ZonedDateTime.of(notification.getAlarmTime(), ZoneId.systemDefault()).toInstant().toEpochMilli(), pendingIntent2);
            notification.toString();
            J5.Logger.e();
        }
    }
}
