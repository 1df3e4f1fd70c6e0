package app.permission

import android.content.Intent

/**
 * What the notification settings page asks the screen to do before a notification type can be switched
 * on: open [intent] (the app's system notification settings); when [show] is false, also explain in a
 * dialog why.
 */
data class NotificationEnableRequest(val show: Boolean, val intent: Intent)
