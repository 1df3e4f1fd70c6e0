package push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.jalviza.arrow.data.messaging.FcmTokenRefreshReceiver

/**
 * The same request code and intent give the same PendingIntent, so arming again replaces the
 * waiting alarm, and cancel finds it.
 */
private const val TOKEN_REFRESH_REQUEST_CODE = 7301

private fun Context.tokenRefreshIntent(): PendingIntent =
    PendingIntent.getBroadcast(
        this, TOKEN_REFRESH_REQUEST_CODE,
        Intent(this, FcmTokenRefreshReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

/** Arms the broadcast that runs FcmTokenRefreshReceiver: a retry after 15 minutes, else in a day. */
fun Context.scheduleTokenRefresh(retry: Boolean) {
    // For example, a retry fires 900,000 ms later, otherwise 86,400,000 ms later. RTC_WAKEUP wakes
    // the device.
    val delay = if (retry) AlarmManager.INTERVAL_FIFTEEN_MINUTES else AlarmManager.INTERVAL_DAY
    (getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, tokenRefreshIntent())
}

/** Drops a token refresh that is still waiting. */
fun Context.cancelTokenRefresh() {
    (getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(tokenRefreshIntent())
}
