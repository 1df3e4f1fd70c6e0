package app.notifications

import J5.f_2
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
import t0.p_2
import t0.q_2
import t0.z_2
import u0.j_2

class NotificationPoster(
    private val service: NotificationService
) : Q8.f_2<PostiNotification> {

    override fun a(notification: PostiNotification) {

        f_2.e()

        val arrowId = notification.arrowId
        // The id is truncated to Int. It serves as the PendingIntent request code, so each
        // notification gets its own PendingIntent.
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
        // The first intent gets a copy with task flags. NEW_TASK is needed to start an activity
        // from outside one. CLEAR_TASK leaves LaunchActivity as the only entry in its task, and
        // TASK_ON_HOME returns to home on back.
        intentArray[0] = Intent(intentArray[0]).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME
        )
        // ONE_SHOT lets the PendingIntent fire only once. The !! throws if no PendingIntent is
        // returned.
        val pendingIntent = z_2.a(
            app,
            notificationId,
            intentArray,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
            null
        )!!


        // 通知类型
        val contentTitleId =
            when (notification.notificationType) {
                // Only the two onDate types get their own titles; every other type uses the
                // package title.
                Shipment.onDate -> R.string.notification_content_title_sp_parcel_on_delivery
                Invoice.onDate -> R.string.notification_content_title_sp_invoice_on_delivery
                else -> R.string.notification_content_title_sp_package_on_delivery
            }

        // 设置通知标题
        val contentTitle = app.currentContext().getString(contentTitleId)

        // 构建通知实例参数
        f_2.e()
        val builder = q_2(app, "default")
        val style = p_2()
        style.L = q_2.b(contentTitle)
        style.M = q_2.b(null)
        builder.d(style)
        builder.e = q_2.b(contentTitle)
        builder.p = "MyMailbox"
        builder.q = false
        builder.f = q_2.b(null)
        builder.j = Notification.PRIORITY_MAX
        builder.c(true)
        builder.g = pendingIntent
        builder.t = j_2.getColor(app, R.color.color_primary)
        builder.x.icon = R.drawable.ic_notification
        val noti = builder.a()

        f_2.e()

        // Without the POST_NOTIFICATIONS grant nothing is posted and the stored status is left
        // unchanged.
        if (j_2.checkSelfPermission(
                app.currentContext(),
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            service.receiverFactory.a(notification.notificationId, noti)

            f_2.e()
            // The status is marked delivered only after posting.
            val received = notification.copy(status = Status.delivered)
            service.repository.update(received)

        }
    }
}
