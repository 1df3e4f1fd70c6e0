/*
 * Handles the boot-completed broadcast by taking the notification service from the application's
 * component and then starting and refreshing it. A null intent or any other action returns early.
 */
package com.jalviza.arrow.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalviza.arrow.PostiApplication
import J5.Logger
import app.notifications.NotificationService

class SystemBootReceiver : BroadcastReceiver() {

    lateinit var notificationService: NotificationService

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        Logger.debug()
        if (intent == null) return
        // Other actions leave before the application context is touched, so the service is only
        // looked up after boot.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return

        // Both non-null assertions throw if context or appComponent is null, and the cast fails
        // unless the application is a PostiApplication.
        notificationService = (context!!.applicationContext as PostiApplication).appComponent!!.notificationService()
        notificationService = (context.applicationContext as PostiApplication).appComponent!!.notificationService()
        notificationService.start()
        notificationService.refresh()
        Logger.debug()
    }

}
