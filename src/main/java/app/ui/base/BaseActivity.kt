package app.ui.base

import androidx.appcompat.app.AppCompatActivity
import app.mfa.MfaSessionState
import app.prefs.BundleStorage
import com.jalviza.arrow.PostiApplication

/** Base of the app's screens. */
abstract class BaseActivity : AppCompatActivity() {
    // web
    /** Title shown before the screen sets its own. */
    open fun getDefaultTitle(): String = ""

    /** True for the app's main frame. */
    open fun isMainScreen(): Boolean = false

    // onboarding
    @JvmField val mfaSessionState = MfaSessionState()

    /** The app's stored preferences (BundleStorage of the graph). */
    fun preferencesHelper(): BundleStorage = (application as PostiApplication).appComponent!!.bundleStorage()

    val userPreferences: BundleStorage get() = preferencesHelper()
}
