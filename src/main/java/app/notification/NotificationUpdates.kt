package app.notification

import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.permission.NotificationEnableRequest
import app.settings.PendingNotificationUpdate
import app.settings2.NotificationSettingsStore
import com.jalviza.arrow.util.SingleLiveEvent

/**
 * Switches a notification type on the back end, but switching one on only once the system lets the app
 * post notifications (its callers are NotificationSettingsViewModel and the other version's
 * NotificationSettingsPageViewModel, whose steps it follows): while they are off the change waits
 * ([pendingUpdate]) and the system's notification settings of the app are asked for; it is sent when the
 * page resumes with notifications allowed.
 */
class NotificationUpdates(
    val settingsRepository: NotificationSettingsStore,
    val notificationManager: NotificationManagerCompat,
    val packageName: String,
    val uid: Int
) {
    /** NotificationEnableRequest events for the screen. */
    val enableRequests = SingleLiveEvent()
    /**
     * Holds at most one waiting switch-on. A newer one replaces it, and startApiUpdate clears it.
     */
    @JvmField var pendingUpdate: PendingNotificationUpdate? = null

    fun areNotificationsEnabled(): Boolean = notificationManager.areNotificationsEnabled()

    fun settingsIntent(): Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        .putExtra("app_uid", uid)

    /** A switch-off is always sent; a switch-on only while notifications are allowed, else it waits. */
    fun ensureNotificationEnabled(id: String, enable: Boolean) {
        if (!enable || areNotificationsEnabled()) {
            startApiUpdate(id, enable)
        } else {
            // An earlier waiting change is overwritten here without being sent, so only the latest
            // switch-on survives.
            pendingUpdate = PendingNotificationUpdate(id, enable)
            // The flag is false here and true in openSystemSettings, so the screen can tell which
            // path raised the request.
            enableRequests.value = NotificationEnableRequest(false, settingsIntent())
        }
    }

    fun openSystemSettings() {
        enableRequests.value = NotificationEnableRequest(true, settingsIntent())
    }

    /** Sends a waiting switch-on once notifications are allowed (back from the system settings). */
    fun onResume() {
        // Without a waiting change nothing happens, so returning from an unrelated visit to the
        // settings sends nothing.
        val update = pendingUpdate ?: return
        if (areNotificationsEnabled()) {
            startApiUpdate(update.id, update.value)
        } else {
            // Redraws the page, so the switch the user turned on shows off again.
            settingsRepository.liveSettings.value = settingsRepository.liveSettings.value
        }
    }

    fun startApiUpdate(id: String, enable: Boolean) {
        // Cleared before sending, so a later onResume cannot send the same change a second time.
        pendingUpdate = null
        settingsRepository.updateSetting(id, enable)
    }
}
