package app.ui.base

import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.emergency.DatabaseListener
import app.ui.binding.EmergencyMessageBinding
import com.jalviza.arrow.R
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

    // scan
    /** The emergency banner, laid over the top of the screen's content when first needed. */
    val emergencyBinding: EmergencyMessageBinding by lazy {
        EmergencyMessageBinding.inflate(layoutInflater).also {
            addContentView(it.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /** Listens to the admin messages (realtime database) while the screen is started. */
    val databaseListener by lazy { DatabaseListener(this) }

    /** The app's language setting (the banner's language). */
    fun languageProvider(): BundleStorage = preferencesHelper()

    /** Screens that must not show the emergency banner say no. */
    open fun canShowEmergencyMessage(): Boolean = true

    /** The admins require a newer app: ask to update (the store listing) or close the screen. */
    open fun onMinVersionNotMet() {
        AlertDialog.Builder(this)
            .setTitle(R.string.min_version_title)
            .setMessage(R.string.min_version_message)
            .setPositiveButton(R.string.min_version_update, DialogButtonListener(this, 1))
            .setNegativeButton(R.string.min_version_close, DialogButtonListener(this, 0))
            .show()
    }

    override fun onStart() {
        super.onStart()
        databaseListener.start()
    }

    override fun onStop() {
        databaseListener.stop()
        super.onStop()
    }

    // mfa
    /** The screen's name for analytics; "" when it has none. */
    open fun getScreenName(): String = ""

    /** Whether the screen shows the app's toolbar. */
    open fun isToolbarVisible(): Boolean = true
}
