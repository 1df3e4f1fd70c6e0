package app.intents

import android.content.Context
import android.content.Intent
import com.jalviza.arrow.data.NotificationReceiver

/** The broadcast an alarm sends to NotificationReceiver to show the stored notification with this id. */
object IntentFactory {
    /**
     * NotificationReceiver must read this same action and extra key; the id selects which stored
     * notification to show.
     */
    @JvmStatic
    fun createIntent(context: Context, notificationId: Int): Intent =
        Intent(context, NotificationReceiver::class.java)
            .setAction("ShowNotificationPls")
            .putExtra("NotificationId", notificationId)

    /**
     * Builds exactly the same intent as createIntent.
     */
    @JvmStatic
    fun createReceiverIntent(context: Context, notificationId: Int): Intent = createIntent(context, notificationId)

    /** Opens the main frame (the in-app update's "ready to install" notification). */
    @JvmStatic
    fun mainIntent(context: Context): Intent = Intent(context, com.jalviza.arrow.ui.mainframe.MainWebActivity::class.java)
}
