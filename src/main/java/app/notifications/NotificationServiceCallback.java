package app.notifications;

import androidx.room.RoomSQLiteQuery;

import app.notificationstore.NotificationQueryCallable;

import com.jalviza.arrow.data.model.PostiNotification;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

import org.threeten.bp.ZoneId;

/**
 * What rescheduleAll does with the rows it reads. Kind 1 (scheduled rows): arms each alarm again at
 * its alarm time. Kind 12 (pending rows): stores and arms each one through ScheduleAlarmAction,
 * replacing the alarm when a pending or scheduled row of the same item and type already exists.
 */
public final class NotificationServiceCallback implements io.reactivex.rxjava3.functions.Consumer<List<PostiNotification>> {
    public final NotificationService service;
    public final int kind;

    public NotificationServiceCallback(NotificationService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void accept(List<PostiNotification> notifications) {
        for (PostiNotification notification : notifications) {
            // Every kind other than 1 takes the pending path, not only 12.
            if (kind == 1) {
                long at = notification.getAlarmTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                // Alarm type 0 is AlarmManager.RTC_WAKEUP: the time is wall-clock epoch millis,
                // and the alarm wakes the device.
                service.alarmManager.setExact(0, at, service.getPendingIntent(notification.getNotificationId()));
            } else {
                // The 2 reserves one slot for each "?", and bind indexes start at 1.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT * FROM notification WHERE arrowId = ? AND notificationType = ? AND (status = 'pending' OR status = 'scheduled')", 2);
                query.bindString(1, notification.getArrowId());
                query.bindString(2, notification.getNotificationType());
                // blockingGet blocks the thread running this consumer, once per row. An empty
                // Maybe gives null, which counts as no existing row.
                List existing = (List) Maybe.fromCallable(new NotificationQueryCallable(service.repository.database, query, 1)).blockingGet();
                new ScheduleAlarmAction(service, notification, notification.getId()).accept(existing != null && !existing.isEmpty());
            }
        }
    }
}
