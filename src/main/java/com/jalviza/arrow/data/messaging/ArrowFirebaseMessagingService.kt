/*
 * Turns incoming Firebase push messages into tappable system notifications and reports refreshed
 * push tokens through the data manager. onCreate must run before any message arrives, because it
 * sets preferencesHelper, which onMessageReceived reads to choose the localized long text. Each
 * notification opens LaunchActivity with one of two kinds of extras: the subject fields when
 * subjectId is present, otherwise a hybrid deep-link payload built from the URL and the full data
 * map. The tag and id passed to notify come from the same key as the PendingIntent request code.
 * So a later message with the same subject, collapse key or URL replaces the earlier notification.
 */
package com.jalviza.arrow.data.messaging

import com.google.gson.Gson
import app.bridge.payload.AppDeepLinkPayload
import app.bridge.payload.NotificationPayload
import json.parseJson
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.LaunchActivity
import com.jalviza.arrow.util.HybridAppNotification
import com.jalviza.arrow.util.logError
import app.prefs.BundleStorage
import io.reactivex.rxjava3.disposables.Disposable
import J5.Logger
import io.reactivex.rxjava3.core.Observable

class ArrowFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Assigned in onCreate and read only when the message data contains "longText".
     */
    lateinit var preferencesHelper: BundleStorage
    /**
     * Holds the subscription from the latest onNewToken call so that onDestroy can dispose it.
     */
    var disposable: Disposable? = null

    companion object {
        /**
         * Also used by FcmTokenRefreshReceiver as the default value of the stored failure count.
         */
        const val INITIAL_VALUE = 0
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.from
        Logger.debug()

        // The URL is taken from the data "url" key first, then the notification link, then a fixed
        // inbox address, so it is never null.
        val url = remoteMessage.data["url"]
            ?: remoteMessage.notification?.link?.toString()
            ?: "https://portal.example/app/inbox"

        val title = remoteMessage.notification?.title ?: getString(R.string.splash_title)
        val body = remoteMessage.notification?.body

        val longText =
            if (remoteMessage.data.containsKey("longText")) {
                try {
                    // Expects a JSON array of objects with "language" and "text" keys. For
                    // example, with applicationLanguage "en", the array
                    // [{"language":"fi","text":"Hei"},{"language":"en","text":"Hi"}] yields "Hi".
                    // An empty array or no matching language throws NoSuchElementException, which
                    // is caught and gives an empty string.
                    remoteMessage.data["longText"].parseJson().asJsonArray.first {
                        it.asJsonObject["language"].asString == preferencesHelper.applicationLanguage
                    }.asJsonObject["text"].asString
                } catch (e: NoSuchElementException) {
                    logError("onMessageReceived", e)
                    ""
                }
            } else {
                ""
            }

        val originatorSystem = remoteMessage.data["originatorSystem"]
        val subjectId = remoteMessage.data["subjectId"]
        val reason = remoteMessage.data["reason"]
        val sequence = remoteMessage.data["sequence"]

        val data = remoteMessage.data
        val collapseKey = remoteMessage.collapseKey

        Logger.debug()

        // The tag falls back from subjectId to collapseKey to url, so it is never null; its hash
        // serves as both the request code and the notification id.
        val notificationTag = subjectId ?: collapseKey ?: url
        val requestCode = notificationTag.hashCode()

        // An empty subjectId counts as absent and takes the hybrid deep-link branch.
        val pendingIntent = if (!subjectId.isNullOrEmpty()) {
            val intent = Intent(this, LaunchActivity::class.java).apply {
                putExtra("reason", reason)
                putExtra("originatorSystem", originatorSystem)
                putExtra("subjectId", subjectId)
                putExtra("sequence", sequence)
            }
            PendingIntent.getActivity(
                this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            // Create deep link notification payload for fallback
            val notificationPayloadString = GsonInstrumentation.toJson(Gson(), data)
            val deepLinkPayloadString = HybridAppNotification(
                AppDeepLinkPayload(url),
                NotificationPayload(notificationPayloadString)
            )

            val intent = Intent(this, LaunchActivity::class.java).apply {
                putExtra("HYBRID_NOTIFICATION", deepLinkPayloadString)
            }
            PendingIntent.getActivity(
                this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Posts to the channel with id "default".
        val notificationBuilder = NotificationCompat.Builder(this, "default").apply {
            setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(longText)
                    .setBigContentTitle(title)
            )
            setContentTitle(title)
            // The collapsed text prefers the localized long text, falls back to the body, and is
            // empty if both are missing.
            setContentText(if (longText.isNotBlank()) longText else body.orEmpty())
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
            color = ContextCompat.getColor(this@ArrowFirebaseMessagingService, R.color.themeColor)
            setSmallIcon(R.drawable.push_icon)
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with the same tag and id replaces the existing notification instead of
        // adding a new one.
        notificationManager.notify(notificationTag, requestCode, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        val dataManager = (application as PostiApplication).appComponent!!.dataManager()

        // An empty token is ignored. Otherwise the settings call runs once, its result is
        // discarded, and errors are only logged.
        if (token.isNotEmpty()) {
            Logger.debug()
            val observable = dataManager.observeUserSettings(token) as Observable<*>
            observable
                .doOnSubscribe { disposable = it }
                .subscribe({}, { t ->
                    logError("updateFcmToken", t)
                })
        }
    }

    override fun onCreate() {
        super.onCreate()
        (application as PostiApplication).appComponent!!.dataManager()
        (application as PostiApplication).appComponent!!.service()
        preferencesHelper = (application as PostiApplication).appComponent!!.preferencesHelper()
    }

    override fun onDestroy() {
        // Disposing here stops a token update that is still pending when the service is destroyed.
        disposable?.dispose()
        super.onDestroy()
    }
}
