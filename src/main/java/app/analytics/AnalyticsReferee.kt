package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Takes the install referrer found on the first launch and reports it as an analytics event. */
class AnalyticsReferee(private val context: Context) {
    fun onReferrer(referrer: String) {
        // The event name and the "referrer" key are fixed; the referrer text is sent unchanged.
        FirebaseAnalytics.getInstance(context).logEvent(
            "install_referrer",
            Bundle().apply { putString("referrer", referrer) },
        )
    }
}
