package mfa

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The app security promotion's view model (used by AppSecurityPromoClickListener): records the promo as seen. */
class AppSecurityPromoViewModel(app: Application) : AndroidViewModel(app) {
    fun onDismissed() {
        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory value at once and writes the file
        // in the background.
        getApplication<Application>().getSharedPreferences("com.jalviza.arrow.settings", 0).edit()
            .putBoolean("appSecurityPromoShown", true).apply()
    }
}
