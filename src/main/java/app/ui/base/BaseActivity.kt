package app.ui.base

import androidx.appcompat.app.AppCompatActivity
import app.mfa.MfaSessionState
import app.prefs.BundleStorage
import com.jalviza.arrow.PostiApplication

/** Base of the app's screens. */
abstract class BaseActivity : AppCompatActivity() {
    // onboarding
    @JvmField val mfaSessionState = MfaSessionState()

    open fun isMainScreen(): Boolean = true

    open fun getDefaultTitle(): String = title?.toString() ?: ""

    /** The app's stored preferences (BundleStorage of the graph). */
    fun preferencesHelper(): BundleStorage = (application as PostiApplication).appComponent!!.bundleStorage()

    val userPreferences: BundleStorage get() = preferencesHelper()
}
