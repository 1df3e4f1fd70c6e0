/*
 * Two RxJava consumers that clear alarms for each notification in a list. Each one looks up the
 * notification's alarm broadcast and cancels it through the service if it still exists. After
 * that, NotificationCleanup passes the id to the service's receiverFactory cancel call, while
 * NotificationCleanup2 stores a Pending copy in the repository.
 */
package app.notifications

import J5.Logger
import io.reactivex.rxjava3.functions.Consumer
import android.app.PendingIntent
import com.jalviza.arrow.data.model.PostiNotification
import com.jalviza.arrow.data.model.PostiNotification.Status
import app.intents.IntentFactory

class NotificationCleanup(
    private val service: NotificationService,
) : Consumer<List<PostiNotification>> {

    override fun accept(notifications: List<PostiNotification>) {
        for (np in notifications) {
            Logger.e()

            // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent,
            // so cancelAlarm runs only when a broadcast with this request code and receiver intent
            // still exists.
            if (PendingIntent.getBroadcast(
                    service.context,
                    np.notificationId,
                    IntentFactory.createReceiverIntent(service.context, np.notificationId),
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                ) != null
            ) {
                service.cancelAlarm(np)
            }

            service.receiverFactory.cancel(null, np.notificationId)
        }
    }
}

class NotificationCleanup2(
    private val service: NotificationService,
) : Consumer<List<PostiNotification>> {

    override fun accept(notifications: List<PostiNotification>) {
        for (np in notifications) {

            Logger.e()

            val alarmPendingIntent = PendingIntent.getBroadcast(
                service.context,
                np.notificationId,
                IntentFactory.createReceiverIntent(service.context, np.notificationId),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )

            if (alarmPendingIntent != null) {
                service.cancelAlarm(np)
            }

            // The Pending copy is stored whether or not an alarm was found, so every listed
            // notification ends up Pending in the repository.
            val received = np.copy(status = Status.Pending)
            service.repository.insert(received)
        }
    }
}
