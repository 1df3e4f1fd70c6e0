/*
 * Connects to the install referrer service and waits for its callback. On an OK answer it hands
 * the referrer text to the AnalyticsReferee, stores PREF_KEY_CHECKED_REFERRER in the storage's
 * preferences and ends the connection.
 */
package app.analytics

import android.content.Context
import app.prefs.BundleStorage
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Looks up the install referrer once; PREF_KEY_CHECKED_REFERRER is stored when the lookup got an
 * answer, so later launches do not queue it again.
 */
class FlowSource(val storage: BundleStorage) {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun checkReferrer(context: Context, referee: AnalyticsReferee) {
        val client = InstallReferrerClient.newBuilder(context).build()
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Any other response code sets no flag and leaves the connection open.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    referee.onReferrer(client.installReferrer.installReferrer)
                    // The flag is written only after onReferrer returns, so if onReferrer throws,
                    // the flag stays unset; apply() saves it in the background.
                    storage.prefs.edit().putBoolean("PREF_KEY_CHECKED_REFERRER", true).apply()
                    client.endConnection()
                }
            }

            // If the service disconnects, nothing is stored or retried.
            override fun onInstallReferrerServiceDisconnected() {}
        })
    }
}
