/*
 * Handles one Firebase DataSnapshot for a DatabaseListener. It reads the Android emergency message
 * in the app's language and the Android minimum version, then shows or hides the owning activity's
 * emergency banner. Nothing happens once the listener's removed flag is set. Each read has its own
 * try, so a failure in one is logged and does not stop the other.
 */
package app.emergency

import android.widget.FrameLayout
import android.widget.TextView
import com.jalviza.arrow.data.model.EmergencyChannelMessage
import com.jalviza.arrow.util.logError
import com.jalviza.arrow.util.setVisibleOrGone
import com.google.firebase.database.DataSnapshot

class EmergencyMessageListener(
    private val databaseListener: DatabaseListener,
    private val bundle: DataSnapshot
) {

    override fun toString(): String {
        val name = bundle.key
        val action = "VALUE"
        val value = bundle.value
        return "$name: $action: $value"
    }

    fun updateEmergencyBanner() {
        // This is checked first so that a snapshot arriving after removal never touches the
        // activity or its views.
        if (databaseListener.removed.get()) {
            return
        }
        val activity = databaseListener.activity
        val action = bundle
        val emergencyMessage = try {
            val emergencyChannelMessage = action.child("emergency").child("android").getValue(
                EmergencyChannelMessage::class.java
            )

            val result = if (emergencyChannelMessage != null) {
                val locale = activity.languageProvider().getApplicationLanguage()
                emergencyChannelMessage.messageForLocale(locale)
            } else null
            // A missing message node or no text for the locale gives an empty string, and a read
            // error gives null; both hide the banner below.
            result ?: ""
        } catch (e: Exception) {
            logError("BaseActivity.databaseListener.tryReadEmergencyChannelMessage()", e)
            null
        }

        try {
            val minVersionNode = action.child("minVersion").child("android").value
            // A missing or non-Long value makes this cast throw, which is logged and skips the
            // version check.
            val minVersion = minVersionNode as Long
            if (minVersion > 207317L) {
                activity.onMinVersionNotMet()
            }
        } catch (e: Exception) {
            logError("BaseActivity.databaseListener.handleMinApplicationVersion()", e)
        }

        // The banner is shown only for a non-empty message that the activity allows; every other
        // case hides the wrapper.
        if (emergencyMessage != null && emergencyMessage.isNotEmpty() && activity.canShowEmergencyMessage()) {
            (activity.emergencyBinding.emergencyMessageText as TextView).text = emergencyMessage
            (activity.emergencyBinding.emergencyMessageWrapper as FrameLayout).setVisibleOrGone(true)
        } else {
            (activity.emergencyBinding.emergencyMessageWrapper as FrameLayout).setVisibleOrGone(false)
        }
    }
}
