package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalviza.arrow.R

/**
 * View binding of the notification settings page (layout fragment_notification_settings): the top button,
 * the empty-page view, the list (three groups, found by the fragment) and the loading bar.
 */
class FragmentNotificationSettingsBinding private constructor(val root: View) {
    /**
     * Small holders mirroring the layout's nested parts: the top button and the empty-page layout.
     */
    class AppScreen(val topButtonSettings: Button)
    class IncludedLayout(val root: ConstraintLayout)

    val appScreen = AppScreen(root.findViewById(R.id.topButtonSettings)!!)
    /**
     * The view with id notificationSettingsEmpty must be a ConstraintLayout, or the cast fails
     * here.
     */
    val includedLayout = IncludedLayout(root.findViewById(R.id.notificationSettingsEmpty)!!)
    /**
     * Every lookup uses !!, so a missing id fails at inflate rather than later.
     */
    val scrollView: ScrollView = root.findViewById(R.id.notificationSettingsScroll)!!
    val progressBar: ProgressBar = root.findViewById(R.id.notificationSettingsProgress)!!

    companion object {
        /**
         * With attach true, inflate returns the parent. The root and the lookups are then the
         * parent's.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentNotificationSettingsBinding(inflater.inflate(R.layout.fragment_notification_settings, parent, attach))
    }
}
