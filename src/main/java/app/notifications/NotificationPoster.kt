/*
 * Shows a system notification for a stored PostiNotification and then records it as Delivered.
 * accept first wraps an inbox deep link for arrowId in a payload. It attaches that payload to a
 * one-shot PendingIntent that opens LaunchActivity in a fresh task. It then picks a localized
 * title from the reminder type and builds the notification with NotificationCompat. Posting and
 * the repository update happen only when POST_NOTIFICATIONS is granted; otherwise nothing is shown
 * and the stored status stays as it was.
 */
package app.notifications

import J5.Logger
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import app.bridge.payload.AppDeepLinkPayload
import app.bridge.payload.NotificationPayload
import com.jalviza.arrow.R
import com.jalviza.arrow.data.model.PostiNotification
import com.jalviza.arrow.data.model.PostiNotification.ReminderType.Invoice
import com.jalviza.arrow.data.model.PostiNotification.ReminderType.Shipment
import com.jalviza.arrow.data.model.PostiNotification.Status
import com.jalviza.arrow.ui.LaunchActivity
import com.jalviza.arrow.util.HybridAppNotification
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.functions.Consumer

class NotificationPoster(
    private val service: NotificationService
) : Consumer<PostiNotification> {

    override fun accept(notification: PostiNotification) {

        Logger.e()

        val arrowId = notification.arrowId
        // The PendingIntent's request code comes from id via toInt, while the posted notification
        // is keyed by notification.notificationId.
        val notificationId = notification.id.toInt()
        val app = service.context

        // 构造后台通知
        val hybridMessage = HybridAppNotification(
            AppDeepLinkPayload("https://cdn.parcelbox.example/app/inbox/$arrowId"),
            NotificationPayload(null)
        )

        // 构造PendingIntent: single-entry task stack opening LaunchActivity
        val intent = Intent(app, LaunchActivity::class.java)
        intent.putExtra("HYBRID_NOTIFICATION", hybridMessage)
        val intents = ArrayList<Intent>()
        intents.add(intent)
        if (intents.isEmpty()) {
            throw IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent")
        }
        val intentArray = intents.toTypedArray()
        // The Intent copy constructor duplicates the intent before flags are added. NEW_TASK is
        // needed when starting from a non-activity context, and CLEAR_TASK removes any existing
        // task so LaunchActivity becomes its root. TASK_ON_HOME sends Back to the home screen.
        intentArray[0] = Intent(intentArray[0]).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
        )
        // A distinct request code per notification keeps taps from sharing one PendingIntent.
        // ONE_SHOT lets it fire only once, and IMMUTABLE stops the holder from filling in the
        // intent.
        val pendingIntent = PendingIntent.getActivities(
            app,
            notificationId,
            intentArray,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
            null
        )!!


        // 通知类型
        val contentTitleId =
            when (notification.notificationType) {
                // Only Shipment.OnDate and Invoice.OnDate have their own titles; every other
                // reminder type falls back to the package title.
                Shipment.OnDate -> R.string.notification_content_title_sp_parcel_on_delivery
                Invoice.OnDate -> R.string.notification_content_title_sp_invoice_on_delivery
                else -> R.string.notification_content_title_sp_package_on_delivery
            }

        // 设置通知标题
        val contentTitle = app.localizedContext().getString(contentTitleId)

        // 构建通知实例参数
        Logger.e()
        // The "default" channel must already exist on Android 8 and later, or the system will not
        // show the notification.
        val builder = NotificationCompat.Builder(app, "default")
        val style = NotificationCompat.BigTextStyle()
        style.setBigContentTitle(contentTitle)
        // Big text and content text are both null, so the collapsed and expanded views show only
        // the title.
        style.bigText(null)
        builder.setStyle(style)
        builder.setContentTitle(contentTitle)
        builder.setGroup("MyMailbox")
        builder.setGroupSummary(false)
        builder.setContentText(null)
        // Priority only has an effect before Android 8; on later versions the channel's importance
        // decides.
        builder.priority = Notification.PRIORITY_MAX
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        builder.color = ContextCompat.getColor(app, R.color.color_primary)
        builder.setSmallIcon(R.drawable.ic_notification)
        val noti = builder.build()

        Logger.e()

        if (ContextCompat.checkSelfPermission(
                app.localizedContext(),
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            // Delivered is written only after notify, so a stored Delivered entry means a post was
            // attempted with permission granted.
            service.receiverFactory.notify(notification.notificationId, noti)

            Logger.e()
            val received = notification.copy(status = Status.Delivered)
            service.repository.insert(received)

        }
    }
}
