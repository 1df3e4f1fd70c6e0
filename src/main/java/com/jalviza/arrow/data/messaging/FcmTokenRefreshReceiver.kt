/*
 * Runs a push-token update each time its broadcast arrives and tracks consecutive failures in the
 * "AppPrefs" shared preferences under "fcmUpdateFailCount". A success resets the count to zero. A
 * false result or an error goes to retryTokenUpdate, which reschedules the refresh and increments
 * the count, or resets it once the limit is reached.
 */
package com.jalviza.arrow.data.messaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jalviza.arrow.PostiApplication
import app.checkout.AccountManager
import push.cancelTokenRefresh
import push.scheduleTokenRefresh
import J5.Logger

class FcmTokenRefreshReceiver : BroadcastReceiver() {

    /**
     * Looked up again from the application component on every onReceive.
     */
    lateinit var dataManager: AccountManager

    override fun onReceive(context: Context, intent: Intent) {

        dataManager = (context.applicationContext as PostiApplication)
            .appComponent!!.dataManager()

        Logger.debug()

        val sharedPreferences = context.getSharedPreferences(
            "AppPrefs",
            Context.MODE_PRIVATE
        )

        // The subscription is not kept, so the update runs to completion without being disposed.
        dataManager.updateFcmToken().run {
            subscribe(
                { success ->
                    if (success) {
                        sharedPreferences.edit()
                            .putInt("fcmUpdateFailCount", 0)
                            .apply()

                        Logger.debug()
                    } else {
                        retryTokenUpdate(
                            this@FcmTokenRefreshReceiver, context
                        )
                    }
                },
                { error ->
                    retryTokenUpdate(
                        this@FcmTokenRefreshReceiver, context
                    )
                }
            )
        }
    }

    companion object {
        @JvmStatic
        fun retryTokenUpdate(
            fcmTokenRefreshReceiver: FcmTokenRefreshReceiver,
            context: Context
        ) {
            val prefs = context.getSharedPreferences(
                "AppPrefs",
                Context.MODE_PRIVATE
            )
            val retryCount = prefs.getInt(
                "fcmUpdateFailCount",
                ArrowFirebaseMessagingService.INITIAL_VALUE
            )
            // Stored counts 0, 1 and 2 reschedule and advance the count to 1, 2 and 3. A count of
            // 3 schedules nothing and resets to 0, so a run of failures leads to at most three
            // rescheduled attempts.
            if (retryCount < 3) {
                context.cancelTokenRefresh()
                context.scheduleTokenRefresh(true)
                prefs.edit()
                    .putInt("fcmUpdateFailCount", retryCount + 1)
                    .apply()
            } else prefs.edit().putInt("fcmUpdateFailCount", 0).apply()
            Logger.debug()
        }
    }
}
