package app.notifications;

import E9.k_2;

import android.app.AlarmManager;
import android.app.PendingIntent;

import app.notificationstore.NotificationAndSyncTaskInsertStatement;
import app.notificationstore.NotificationDaos;

import com.jalviza.arrow.data.database.AppDatabase;
import com.jalviza.arrow.data.model.PostiNotification;

import kb.n;
import kb.q_2;

import w1.j_2;

/**
 * Stores the notification, rewrites ids with the new row id, then arms an alarm whose request code
 * is that id.
 */
public final class ScheduleAlarmAction implements Q8.f_2 {
    public final NotificationService outer;

    public ScheduleAlarmAction(NotificationService notificationService, PostiNotification postiNotification, long alarmId) {
        this.outer = notificationService;
        this.notification = postiNotification;
        this.alarmId = alarmId;
    }

    public final PostiNotification notification;
    public final long alarmId;

    @Override
    public final void a(Object obj) {
        // true: the alarm registered under alarmId is replaced
        boolean booleanValue = (Boolean) obj;
        final NotificationRepository repository = outer.repository;
        final PostiNotification postiNotification = this.notification;
        repository.getClass();
        k_2.e(postiNotification, "notification");
        final NotificationDaos database = repository.database;
        AppDatabase appDatabase = database.database;
        appDatabase.b();
        appDatabase.c();
        // A throw during the insert leaves the method, so the steps below run only after n() is
        // reached.
        final long insertionId;
        try {
            NotificationAndSyncTaskInsertStatement insertStatement = database.insertStatement;
            j_2 acquire = insertStatement.a();
            try {
                insertStatement.G(acquire, postiNotification);
                insertionId = acquire.a();
                insertStatement.A(acquire);
                appDatabase.n();
            } catch (Throwable th2) {
                insertStatement.A(acquire);
                throw th2;
            }
        } finally {
            appDatabase.l();
        }
        // Narrowed for the request code; ids above Integer.MAX_VALUE wrap, e.g. 2147483648 becomes
        // -2147483648.
        final int newId = (int) insertionId;

        NotificationRepository repository2 = outer.repository;
        repository2.getClass();
        J5.f_2 logger = qb.a_2.a;
        Object[] objArr = new Object[0];
        logger.getClass();
        J5.f_2.e(objArr);
        final NotificationDaos database2 = repository2.database;
        AppDatabase appDatabase2 = database2.database;
        appDatabase2.b();
        C4.e_2 idUpdateStatement = database2.idUpdateStatement;
        final j_2 acquire2 = idUpdateStatement.a();
        acquire2.c0(1, (long) newId);
        acquire2.c0(2, (long) newId);
        try {
            appDatabase2.c();
            try {
                acquire2.b();
                appDatabase2.n();
            } finally {
                appDatabase2.l();
            }
        } finally {
            // Released even when the transaction throws, since it was acquired before the
            // transaction began.
            idUpdateStatement.A(acquire2);
        }

        final AlarmManager alarmManager = outer.alarmManager;
        if (!booleanValue) {
            final PendingIntent pendingIntent = outer.getPendingIntent(newId);
            // Here the alarm is set only when insertionId is not -1; otherwise only a log call
            // runs.
            if (insertionId != -1L) {
                q_2.q(notification.getAlarmTime(), n.r(), null).n().s();
                J5.f_2.e();
                // Type 0 is RTC_WAKEUP, so the trigger is wall-clock milliseconds and wakes the
                // device.
                alarmManager.setExact(0, q_2.q(notification.getAlarmTime(), n.r(), null).n().s(), pendingIntent);
                notification.toString();
                J5.f_2.e();
            } else {
                notification.toString();
                J5.f_2.e();
            }
        } else {
            final PendingIntent pendingIntent = outer.getPendingIntent((int) this.alarmId);
            alarmManager.cancel(pendingIntent);
            // A cancelled PendingIntent cannot be reused, so a fresh one is fetched for newId.
            pendingIntent.cancel();
            final PendingIntent pendingIntent2 = outer.getPendingIntent(newId);
            alarmManager.setExact(0, q_2.q(notification.getAlarmTime(), n.r(), null).n().s(), pendingIntent2);
            notification.toString();
            J5.f_2.e();
        }
    }
}
