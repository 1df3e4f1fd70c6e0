package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalviza.arrow.R

/** View binding of the settings screen (layout activity_settings): toolbar, titles, page host, button. */
class ActivitySettingsBinding private constructor(val root: View) {
    /**
     * A layout missing any of these ids fails at bind with a NullPointerException.
     */
    val appSettingsToolbar: Toolbar = root.findViewById(R.id.app_settings_toolbar)!!
    val titleView: TextView = root.findViewById(R.id.settings_title_view)!!
    val textView: TextView = root.findViewById(R.id.settings_text_view)!!
    val fab: FloatingActionButton = root.findViewById(R.id.settings_fab)!!

    companion object {
        /**
         * Inflated without a parent, so the root's XML layout_ attributes are not applied until it
         * is added to one.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, null, false))
    }
}
