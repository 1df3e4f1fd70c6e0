package app.notifications;

import E9.k_2;

import N8.h_2;

import android.app.AlarmManager;
import android.app.PendingIntent;

import app.intents.IntentFactory;
import app.measurement.tasks.Dispatcher;
import app.notificationstore.NotificationDaos;
import app.notificationstore.NotificationQueryCallable;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.model.PostiNotification;
import com.jalviza.arrow.notifications.NotificationReceiver;
import com.jalviza.arrow.util.SchedulerProvider;

import q1.m_2;

import t0.v_2;

import java.util.List;

/**
 * Arms and cancels broadcast alarms for notifications; request codes are notification ids, so the
 * same id must be used to cancel as to schedule.
 */
public final class NotificationService {
    public final PostiApplication context;
    public final AlarmManager alarmManager;
    public final v_2 receiverFactory;
    public final NotificationRepository repository;
    public final SchedulerProvider schedulers;

    public NotificationService(
            PostiApplication context,
            AlarmManager alarmManager,
            v_2 receiverFactory,
            NotificationRepository repository,
            SchedulerProvider schedulers) {
        this.context = context;
        this.alarmManager = alarmManager;
        this.receiverFactory = receiverFactory;
        this.repository = repository;
        this.schedulers = schedulers;
    }

    public final void cancelAlarm(PostiNotification postiNotification) {
        PendingIntent pendingIntent = getPendingIntent(postiNotification.getNotificationId());
        // AlarmManager.cancel drops the pending alarm and PendingIntent.cancel invalidates the
        // intent itself; both rely on the request code from getNotificationId().
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();

        J5.f_2 logger = qb.a_2.a;
        postiNotification.getNotificationId();
        Object[] objArr = new Object[0];
        logger.getClass();
        J5.f_2.e(objArr);
    }

    public final void cancelAll() {
        J5.f_2 logger = qb.a_2.a;
        Object[] objArr = new Object[0];
        logger.getClass();
        J5.f_2.e(objArr);

        int defaultId = NotificationReceiver.DEFAULT_ID;
        PostiApplication ctx = this.context;
        k_2.e(ctx, "ctx");
        // Only the alarm under request code -2001 is cancelled here, not the per-notification
        // alarms. 67108864 is 0x04000000, FLAG_IMMUTABLE, the same flag getPendingIntent uses.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, -2001, IntentFactory.createIntent(ctx, -2001), 67108864);
        k_2.d(pendingIntent, "getBroadcast(...)");
        alarmManager.cancel(pendingIntent);
    }

    /**
     * The id is the request code; a PendingIntent built with another id cannot cancel this one's
     * alarm.
     */
    public final PendingIntent getPendingIntent(int id) {
        int defaultId = NotificationReceiver.DEFAULT_ID;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, id,
                IntentFactory.createIntent(this.context, id),
                PendingIntent.FLAG_IMMUTABLE);
        k_2.d(pendingIntent, "getBroadcast(...)");
        return pendingIntent;
    }

    /**
     * Starts two status queries on the io scheduler, scheduled rows to NotificationServiceCallback
     * and pending rows to Dispatcher, and reads the full table in between. No order between the
     * two callbacks is set here.
     */
    public final void rescheduleAll() {
        J5.f_2 logger = qb.a_2.a;
        Object[] objArr = new Object[0];
        logger.getClass();
        J5.f_2.e(objArr);

        String notificationStatus = PostiNotification.Status.INSTANCE.getScheduled();
        NotificationRepository repo = this.repository;
        repo.getClass();
        k_2.e(notificationStatus, "notificationStatus");
        NotificationDaos daos = repo.database;
        daos.getClass();
        m_2 countQuery = m_2.c(1, "SELECT * FROM notification WHERE status = ?");
        countQuery.w(1, notificationStatus);
        Y8.c_2 countFlowable = new Y8.c_2(
                new NotificationQueryCallable(daos, countQuery, 3));
        SchedulerProvider schedulerProvider = this.schedulers;
        schedulerProvider.getClass();
        d9.j_2 subscribeScheduler = SchedulerProvider.ioScheduler();
        h_2 subscribed = new Y8.f_2(countFlowable, subscribeScheduler, 1);
        d9.j_2 observeScheduler = SchedulerProvider.ioScheduler();
        h_2 observed = new Y8.f_2(subscribed, observeScheduler, 0);
        S8.b_2 onComplete = S8.j_2.c;
        observed.b(new Y8.b_2(new NotificationServiceCallback(this, 1), S8.j_2.e, onComplete));

        NotificationDaos countDaos = repo.database;
        countDaos.getClass();
        // This query is not moved to the io scheduler; captureLog.a() may give null, so the size
        // read below is guarded.
        m_2 listQuery = m_2.c(0, "SELECT * FROM notification");
        Y8.c_2 listFlowable = new Y8.c_2(
                new NotificationQueryCallable(countDaos, listQuery, 2));
        V8.f_2 captureLog = new V8.f_2(1);
        listFlowable.b(captureLog);
        List capturedList = (List) captureLog.a();
        if (capturedList != null) {
            capturedList.size();
        }
        J5.f_2.e();

        String pendingStatus = PostiNotification.Status.INSTANCE.getPending();
        k_2.e(pendingStatus, "notificationStatus");
        NotificationDaos pendingDaos = repo.database;
        pendingDaos.getClass();
        m_2 pendingQuery = m_2.c(1, "SELECT * FROM notification WHERE status = ?");
        pendingQuery.w(1, pendingStatus);
        Y8.c_2 pendingFlowable = new Y8.c_2(
                new NotificationQueryCallable(pendingDaos, pendingQuery, 3));
        d9.j_2 pendingSubscribe = SchedulerProvider.ioScheduler();
        h_2 pendingSubscribed = new Y8.f_2(pendingFlowable, pendingSubscribe, 1);
        d9.j_2 pendingObserve = SchedulerProvider.ioScheduler();
        h_2 pendingObserved = new Y8.f_2(pendingSubscribed, pendingObserve, 0);
        pendingObserved.b(new Y8.b_2(
                new Dispatcher(this, 12),
                S8.j_2.e,
                onComplete));
    }
}
