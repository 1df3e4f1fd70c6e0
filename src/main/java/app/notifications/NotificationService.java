/*
 * Ties stored notifications to Android alarms. Each notification id maps to a broadcast
 * PendingIntent built by getPendingIntent, which cancelAlarm uses to drop one alarm; cancelAll
 * drops the alarm under one fixed request code. rescheduleAll queries notifications by status
 * through the repository's DAO and hands the results to NotificationServiceCallback on the io
 * scheduler. fetchNotification reads one row by id and passes it to NotificationPoster. start
 * schedules the sync job through SyncJobScheduler, and refresh reruns rescheduleAll.
 */
package app.notifications;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.BlockingMultiObserver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;

import app.intents.IntentFactory;
import app.notificationstore.NotificationDao;
import app.notificationstore.NotificationQueryCallable;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.model.PostiNotification;
import com.jalviza.arrow.data.NotificationReceiver;
import com.jalviza.arrow.util.SchedulerProvider;

import androidx.room.RoomSQLiteQuery;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

import sync.SyncJobScheduler;

public final class NotificationService {
    public final PostiApplication context;
    public final AlarmManager alarmManager;
    public final NotificationManagerCompat receiverFactory;
    /**
     * The queries below reach the DAO inside this repository directly rather than through
     * repository methods.
     */
    public final NotificationRepository repository;
    /**
     * Used only as a null check in rescheduleAll; schedulers come from SchedulerProvider's static
     * ioScheduler.
     */
    public final SchedulerProvider schedulers;

    public NotificationService(
            PostiApplication context,
            AlarmManager alarmManager,
            NotificationManagerCompat receiverFactory,
            NotificationRepository repository,
            SchedulerProvider schedulers) {
        this.context = context;
        this.alarmManager = alarmManager;
        this.receiverFactory = receiverFactory;
        this.repository = repository;
        this.schedulers = schedulers;
    }

    /**
     * Rebuilding the PendingIntent from the same id and intent yields one that matches the
     * PendingIntent the alarm was set with, so AlarmManager.cancel removes that alarm. Cancelling
     * the PendingIntent itself then makes it unusable for any other holder.
     */
    public final void cancelAlarm(PostiNotification postiNotification) {
        PendingIntent pendingIntent = getPendingIntent(postiNotification.getNotificationId());
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();

        postiNotification.getNotificationId();
        Object[] objArr = new Object[0];
        J5.Logger.e(objArr);
    }

    public final void cancelAll() {
        Object[] objArr = new Object[0];
        J5.Logger.e(objArr);

        int defaultId = NotificationReceiver.DEFAULT_CODE;
        PostiApplication ctx = this.context;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // -2001 serves both as the request code and as the id given to IntentFactory, the same
        // pairing getPendingIntent uses. 67108864 is PendingIntent.FLAG_IMMUTABLE. Only the alarm
        // under this one code is cancelled, and the PendingIntent itself is left valid.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, -2001, IntentFactory.createIntent(ctx, -2001), 67108864);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(...)");
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Android matches PendingIntents by request code and intent contents, so equal ids give
     * interchangeable PendingIntents. For example, id 42 yields the PendingIntent the alarm for
     * notification 42 was set with, which is how cancelAlarm and ScheduleAlarmAction find it
     * again.
     */
    public final PendingIntent getPendingIntent(int id) {
        int defaultId = NotificationReceiver.DEFAULT_CODE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, id,
                IntentFactory.createIntent(this.context, id),
                PendingIntent.FLAG_IMMUTABLE);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(...)");
        return pendingIntent;
    }

    /**
     * Starts two asynchronous status queries with one blocking query between them. The
     * asynchronous ones return at once, so their callbacks may run after this method has returned.
     */
    public final void rescheduleAll() {
        Object[] objArr = new Object[0];
        J5.Logger.e(objArr);

        String notificationStatus = PostiNotification.Status.INSTANCE.getScheduled();
        NotificationRepository repo = this.repository;
        // getClass only forces a NullPointerException if the field is null.
        repo.getClass();
        Intrinsics.checkNotNullParameter(notificationStatus, "notificationStatus");
        NotificationDao daos = repo.database;
        daos.getClass();
        // The 1 is the number of bind arguments; bindString fills placeholder 1 with the scheduled
        // status text.
        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE status = ?", 1);
        countQuery.bindString(1, notificationStatus);
        // Nothing runs until subscribe. fromCallable runs the query then, and a null result ends
        // the Maybe empty, so the success callback is not called.
        Maybe countFlowable = Maybe.fromCallable(
                new NotificationQueryCallable(daos, countQuery, 3));
        SchedulerProvider schedulerProvider = this.schedulers;
        schedulerProvider.getClass();
        Scheduler subscribeScheduler = SchedulerProvider.ioScheduler();
        // subscribeOn and observeOn both use the io scheduler, so the query and the callback both
        // run off the main thread.
        Maybe subscribed = countFlowable.subscribeOn(subscribeScheduler);
        Scheduler observeScheduler = SchedulerProvider.ioScheduler();
        Maybe observed = subscribed.observeOn(observeScheduler);
        io.reactivex.rxjava3.functions.Action onComplete = Functions.EMPTY_ACTION;
        // Errors go to Functions.ON_ERROR_MISSING, which in RxJava passes them to
        // RxJavaPlugins.onError. This subscription passes 1 to NotificationServiceCallback and the
        // pending one below passes 12.
        observed.subscribe(new NotificationServiceCallback(this, 1), Functions.ON_ERROR_MISSING, onComplete);

        NotificationDao countDaos = repo.database;
        countDaos.getClass();
        RoomSQLiteQuery listQuery = RoomSQLiteQuery.acquire("SELECT * FROM notification", 0);
        Maybe listFlowable = Maybe.fromCallable(
                new NotificationQueryCallable(countDaos, listQuery, 2));
        // Without subscribeOn this query runs on the calling thread, and blockingGet holds that
        // thread until the Maybe ends. An empty Maybe gives null, and an error is thrown from
        // blockingGet.
        BlockingMultiObserver captureLog = new BlockingMultiObserver();
        listFlowable.subscribe(captureLog);
        List capturedList = (List) captureLog.blockingGet();
        // Guards the empty-Maybe case, in which blockingGet returned null.
        if (capturedList != null) {
            capturedList.size();
        }
        J5.Logger.e();

        // Same shape as the scheduled query, with the pending status bound and 12 passed to the
        // callback.
        String pendingStatus = PostiNotification.Status.INSTANCE.getPending();
        Intrinsics.checkNotNullParameter(pendingStatus, "notificationStatus");
        NotificationDao pendingDaos = repo.database;
        pendingDaos.getClass();
        RoomSQLiteQuery pendingQuery = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE status = ?", 1);
        pendingQuery.bindString(1, pendingStatus);
        Maybe pendingFlowable = Maybe.fromCallable(
                new NotificationQueryCallable(pendingDaos, pendingQuery, 3));
        Scheduler pendingSubscribe = SchedulerProvider.ioScheduler();
        Maybe pendingSubscribed = pendingFlowable.subscribeOn(pendingSubscribe);
        Scheduler pendingObserve = SchedulerProvider.ioScheduler();
        Maybe pendingObserved = pendingSubscribed.observeOn(pendingObserve);
        pendingObserved.subscribe(
                new NotificationServiceCallback(this, 12),
                Functions.ON_ERROR_MISSING,
                onComplete);
    }

    /**
     * Posts the stored notification whose alarm fired: read by its notification id on the io
     * scheduler, then shown by NotificationPoster. An id with no row shows nothing.
     */
    public final void fetchNotification(int notificationId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE notificationId = ?", 1);
        query.bindLong(1, notificationId);
        // There is no observeOn, so NotificationPoster also runs on the io thread that ran the
        // query.
        Maybe.fromCallable(new NotificationQueryCallable(repository.database, query, 0))
                .subscribeOn(SchedulerProvider.ioScheduler())
                .subscribe(new NotificationPoster(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    /** Schedules the background sync job again (jobs and alarms do not outlive a reboot). */
    public final void start() {
        // getSystemService returns Object, so the result is cast to JobScheduler before it is
        // handed to SyncJobScheduler.
        new SyncJobScheduler(context, (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).scheduleSync();
    }

    /** Arms the alarms of the stored notifications again. */
    public final void refresh() {
        rescheduleAll();
    }
}
