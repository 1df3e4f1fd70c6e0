/*
 * Calls three receivers' onReceive directly with the Application as context, idles the main looper
 * where needed, and inspects the shadows of system services. The boot receiver schedules the
 * persisted sync job again. The token refresh receiver, with no user signed in, records one
 * failure and arms an alarm that targets itself. A reminder scheduled through ScheduleAlarmAction
 * is shown as a notification when its alarm intent is handed to NotificationReceiver.
 */
package com.jalviza.arrow.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.notifications.NotificationService;
import app.notifications.ScheduleAlarmAction;

import com.jalviza.arrow.PostiApplication;
import com.jalviza.arrow.data.jobscheduler.SyncService;
import com.jalviza.arrow.data.model.PostiNotification;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.threeten.bp.LocalDateTime;
import com.jalviza.arrow.data.messaging.FcmTokenRefreshReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The receivers, driven by the broadcasts the system and the app's alarms send. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void afterRebootTheSyncJobIsScheduledAgain() {
        new SystemBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Work the receiver posts to the main looper runs only once the looper idles.
        ShadowLooper.idleMainLooper();

        // The sync job is looked up by its job id; the next assertions confirm it runs
        // SyncService.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1123321);
        assertNotNull(job);
        assertEquals(SyncService.class.getName(), job.getService().getClassName());
        // A persisted job survives device reboots.
        assertTrue(job.isPersisted());
    }

    @Test
    public void failedTokenUpdateIsRetriedLater() {
        // No one is signed in: the back end is not asked and the update reports failure.
        new FcmTokenRefreshReceiver().onReceive(app, new Intent(app, FcmTokenRefreshReceiver.class));
        ShadowLooper.idleMainLooper();

        // The count defaults to 0 when absent, so 1 means exactly one failed update was recorded.
        assertEquals(1, app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("fcmUpdateFailCount", 0));
        ShadowAlarmManager.ScheduledAlarm retry = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertNotNull(retry);
        // The alarm's PendingIntent carries the intent it will send, which shows the retry goes
        // back to the same receiver.
        Intent fires = shadowOf(retry.operation).getSavedIntent();
        assertEquals(FcmTokenRefreshReceiver.class.getName(), fires.getComponent().getClassName());
    }

    @Test
    public void reminderAlarmShowsTheStoredNotification() {
        // IO work runs synchronously on the calling thread through the trampoline scheduler, so
        // the alarm exists right after accept; the handler is reset after the receiver runs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Posting notifications needs this runtime permission on recent Android versions.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        NotificationService service = ((PostiApplication) app).getAppComponent().notificationService();
        // A pending on-delivery reminder for a shipment, due two hours from now.
        PostiNotification reminder = new PostiNotification(0, "JJFI64000000000002", 0,
                PostiNotification.ReminderType.Shipment.INSTANCE.getOnDate(), LocalDateTime.now().plusHours(2),
                PostiNotification.Status.INSTANCE.getPending());
        new ScheduleAlarmAction(service, reminder, 0).accept(false);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // The alarm fires by handing its saved intent straight to NotificationReceiver rather than
        // by moving the clock forward.
        new NotificationReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        RxJavaPlugins.reset();

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // A shipment's on-delivery reminder uses this title string.
        assertEquals(app.getString(com.jalviza.arrow.R.string.notification_content_title_sp_parcel_on_delivery),
                shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
