package app.emergency

import android.widget.FrameLayout
import android.widget.TextView
import com.jalviza.arrow.data.model.EmergencyChannelMessage
import com.jalviza.arrow.util.logError
import com.jalviza.arrow.util.setVisibleOrGone
import i4.l
import p5.v_2
import x5.n

class EmergencyMessageListener(
    private val databaseListener: v_2,
    private val bundle: l
) : BundleCatalog {

    override fun toString(): String {
        val name = (bundle.M as k5.b_2).b
        val action = q5.d_2.r(5)
        val value = (bundle.L as n).K.l0(true)
        return "$name: $action: $value"
    }

    /**
     * Does nothing once the listener's flag is set, so a snapshot arriving after that leaves the
     * banner as it is.
     */
    override fun updateEmergencyBanner() {
        if (databaseListener.a.get()) {
            return
        }
        val activity = databaseListener.e.activity
        val action = bundle
        // A parse failure yields null while a missing message yields an empty string; both end up
        // hiding the banner.
        val emergencyMessage = try {
            val emergencyChannelMessage = t5.b_2.b(
                EmergencyChannelMessage::class.java,
                (action.i("emergency").i("android").L as n).K.getValue()
            ) as EmergencyChannelMessage?

            val result = if (emergencyChannelMessage != null) {
                val locale = activity.languageProvider().getApplicationLanguage()
                emergencyChannelMessage.messageForLocale(locale)
            } else null
            // No locale match falls back to an empty string, which hides the banner rather than
            // showing stale text.
            result ?: ""
        } catch (e: Exception) {
            logError("BaseActivity.databaseListener.tryReadEmergencyChannelMessage()", e)
            null
        }

        // Checked in its own try so that a bad minVersion node never stops the banner update
        // below.
        try {
            val minVersionNode = (action.i("minVersion").i("android").L as n).K.getValue()
            val minVersion = minVersionNode as Long
            // Only a minimum strictly above 207317 triggers the call; an equal value passes.
            if (minVersion > 207317L) {
                activity.onMinVersionNotMet()
            }
        } catch (e: Exception) {
            logError("BaseActivity.databaseListener.handleMinApplicationVersion()", e)
        }

        // The wrapper is hidden whenever there is no text or the activity refuses the banner, so
        // an earlier message never lingers.
        if (emergencyMessage != null && emergencyMessage.isNotEmpty() && activity.canShowEmergencyMessage()) {
            (activity.binding.emergencyMessageText as TextView).text = emergencyMessage
            (activity.binding.emergencyMessageWrapper as FrameLayout).setVisibleOrGone(true)
        } else {
            (activity.binding.emergencyMessageWrapper as FrameLayout).setVisibleOrGone(false)
        }
    }
}
