/*
 * Handles only broadcasts whose action is "ShowNotificationPls". For those it injects its
 * NotificationService from the application's component and passes the "NotificationId" extra to
 * fetchNotification. The ids -1 and -2001 are only logged.
 */
package com.jalviza.arrow.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.jalviza.arrow.PostiApplication

import javax.inject.Inject

import J5.Logger

import app.notifications.NotificationService

class NotificationReceiver : BroadcastReceiver() {

    @Inject
    internal lateinit var notificationService: NotificationService

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.debug()
        if (intent?.action == "ShowNotificationPls") {
            // Requires a non-null context whose application is PostiApplication with appComponent
            // already built, because the cast and the !! throw otherwise.
            val component = (context!!.applicationContext as PostiApplication)
                .appComponent!!

            // Injection runs only inside the action check, so notificationService is initialized
            // only on this path and must be set before fetchNotification below.
            component.inject(this)

            intent?.apply {
                // -1 is the default when the extra is missing, so a broadcast without an id
                // reaches the warning branch and nothing is fetched.
                val id = getIntExtra("NotificationId", -1)
                when (id) {
                    -2001 -> {
                        Logger.debug()
                    }

                    -1 -> {
                        Logger.w()
                    }

                    else -> {
                        Logger.debug()
                        notificationService.fetchNotification(id)
                    }
                }
            }
        }
    }

}
