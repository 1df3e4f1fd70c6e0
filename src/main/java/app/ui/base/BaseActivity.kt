package app.ui.base

import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsUtil
import app.di.DaggerAppComponent
import app.mfa.MfaSessionState
import app.prefs.BundleStorage
import auth.AuthRepository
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

    val appComponent: DaggerAppComponent
        get() = (application as PostiApplication).appComponent as DaggerAppComponent

    fun preferences(): BundleStorage = appComponent.bundleStorageProvider.get() as BundleStorage

    val authRepository: AuthRepository by lazy { AuthRepository() }

    val analytics: AnalyticsUtil
        get() = appComponent.analyticsUtilProvider.get() as AnalyticsUtil

    // mfa
    /** The screen's name for analytics; "" when it has none. */
    open fun getScreenName(): String = ""

    /** Whether the screen shows the app's toolbar. */
    open fun isToolbarVisible(): Boolean = true
}
