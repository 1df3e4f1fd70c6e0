package app.navigation

import android.content.Context
import android.content.Intent
import app.settings.SettingsAction
import com.jalviza.arrow.ui.settings.SettingsActivity

/** Start intents for the settings screen. */
object EnumUtils {
    /** Opens SettingsActivity on the page the action names. */
    @JvmStatic
    fun create(context: Context, action: SettingsAction): Intent =
        Intent(context, SettingsActivity::class.java).putExtra("NavigationRule", action.rule.name)
}
