package app.ui.base

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.emergency.DatabaseListener
import app.ui.binding.EmergencyMessageBinding
import com.jalviza.arrow.R
import app.analytics.AnalyticsUtil
import app.di.DaggerAppComponent
import app.mfa.MfaSessionState
import app.checkout.LogoutEvent
import app.onboarding.OnboardingIntents
import com.jalviza.arrow.util.PendingSubjectHolder
import app.prefs.BundleStorage
import auth.AuthRepository
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.ui.identification.MfaAuthenticationActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Base of the app's screens. */
abstract class BaseActivity : AppCompatActivity() {
    /** Title shown before the screen sets its own. */
    open fun getDefaultTitle(): String = ""

    /** True for the app's main frame. */
    open fun isMainScreen(): Boolean = false

    /**
     * Per screen instance. The lastMessage set in handleDecisionResult is static, though, and
     * shared by all screens.
     */
    @JvmField val mfaSessionState = MfaSessionState()

    /** The app's stored preferences (BundleStorage of the graph). */
    fun preferencesHelper(): BundleStorage = (application as PostiApplication).appComponent!!.bundleStorage()

    /**
     * Reads through the component on every access. The !! in preferencesHelper throws if the
     * application's graph is not yet built.
     */
    val userPreferences: BundleStorage get() = preferencesHelper()

    /**
     * Throws ClassCastException unless the application is PostiApplication and its graph is a
     * DaggerAppComponent.
     */
    val appComponent: DaggerAppComponent
        get() = (application as PostiApplication).appComponent as DaggerAppComponent

    /**
     * Asks the provider on each call, so the result follows the provider's scoping.
     */
    fun preferences(): BundleStorage = appComponent.bundleStorageProvider.get() as BundleStorage

    /**
     * Built on first use, one per screen instance.
     */
    val authRepository: AuthRepository by lazy { AuthRepository() }

    val analytics: AnalyticsUtil
        get() = appComponent.analyticsUtilProvider.get() as AnalyticsUtil

    /** Title of the screen's toolbar. */
    open fun getToolbarTitle(): String = ""

    /** True when the toolbar shows the up (home) button. */
    open fun isHomeEnabled(): Boolean = false

    /** True when the toolbar's home button closes the screen. */
    open fun isHomeButtonEnabled(): Boolean = false

    /**
     * Called every 10 s by a screen's MFA request timer (DelayedTask: SettingsActivity, MainWebActivity):
     * checks for pending MFA requests.
     */
    open fun onTimeout() {
        // Each tick starts a new request. Its result reaches the screen on the main thread.
        checkPendingMfaAuthRequests()
    }

    /** Work a screen runs off the main thread when it opens (SettingsActivity); none by default. */
    open fun backgroundWork(): io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.core.Completable.complete()

    /** The screen's name for analytics; "" when it has none. */
    open fun getScreenName(): String = ""

    /** Whether the screen shows the app's toolbar. */
    open fun isToolbarVisible(): Boolean = true

    /** The pending authorization's binding message and transaction id (MfaAuthCheckCallback keeps them here). */
    @JvmField var mfaRequestId = ""
    /**
     * Both stay "" until an authorization request has been recorded.
     */
    @JvmField var mfaTransactionId = ""

    /** MfaRequestIdActivity's launcher: OK approves, 2 rejects, anything else goes on (IdentificationResultListener 2). */
    @JvmField val mfaRequestIdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), IdentificationResultListener(this, 2))

    /** Asks the MFA service for pending authorizations; one new one is shown for the user's decision. */
    fun checkPendingMfaAuthRequests(): Disposable = appComponent.mfaRepository().getPendingAuthorizations()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(MfaAuthCheckCallback(this), MfaAuthErrorCallback(this))

    /** The user decided on the shown request: the approval screen approves (PIN/biometrics) or rejects it. */
    open fun handleDecisionResult(approved: Boolean) {
        // Recorded before the approval screen starts, in a static shared across every screen.
        MfaSessionState.lastMessage = mfaRequestId
        // Passes "" for either id when no request has been recorded.
        startActivity(Intent(this, MfaAuthenticationActivity::class.java).putExtra("REQUEST_ID", mfaRequestId)
            .putExtra("TRANSACTION_ID", mfaTransactionId).putExtra("APPROVED", approved))
    }

    /** Where the screen goes on once no MFA request waits; nothing by default. */
    open fun continueFlow() {}

    /**
     * No-op hook for screens to override.
     */
    open fun onIdentified() {}

    /**
     * No-op hook for screens to override.
     */
    open fun onCustomIdentificationResult() {}

    /**
     * Same object as preferences(): it goes through the provider each call.
     */
    fun getAppPreferences(): BundleStorage = preferences()

    /** The emergency banner, laid over the top of the screen's content when first needed. */
    val emergencyBinding: EmergencyMessageBinding by lazy {
        // Lazy, so the banner is inflated and added on first access only. A second access reuses
        // it.
        EmergencyMessageBinding.inflate(layoutInflater).also {
            // Full width at its own height. addContentView lays it over the existing content
            // rather than replacing it.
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
        // DialogButtonListener kind 1 handles update, kind 0 handles close.
        AlertDialog.Builder(this)
            .setTitle(R.string.min_version_title)
            .setMessage(R.string.min_version_message)
            .setPositiveButton(R.string.min_version_update, DialogButtonListener(this, 1))
            .setNegativeButton(R.string.min_version_close, DialogButtonListener(this, 0))
            .show()
    }

    override fun onStart() {
        super.onStart()
        // Started here and stopped in onStop, so admin messages arrive only while the screen is
        // started.
        databaseListener.start()
        // A new subscription each start, disposed in onStop. A logout while stopped does not reach
        // this screen.
        logoutEvents = (appComponent.eventBusProvider.get() as PendingSubjectHolder).subject.ofType<LogoutEvent>(LogoutEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { toLogin() }
    }

    override fun onStop() {
        // Listeners are stopped before super.onStop, while the screen is still in its started
        // state.
        databaseListener.stop()
        logoutEvents?.dispose()
        super.onStop()
    }

    /** Logs the user out (a refused token refresh, ActivityClickListener); the LogoutEvent brings the login back. */
    fun logout() = appComponent.dataManager().logout()

    /** While the screen is started, a logout (AccountManager's LogoutEvent) takes the user back to the login. */
    private var logoutEvents: Disposable? = null

    private fun toLogin() {
        // CLEAR_TASK with NEW_TASK empties the task, so the login becomes its only screen.
        startActivity(OnboardingIntents.create(this, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // Also ends this screen.
        finish()
    }

    /** A dialog fragment of this screen (the rating sheet) was dismissed; nothing by default. */
    open fun onFragmentDismissed(fragment: androidx.fragment.app.Fragment) {}

    /**
     * Static, so these live for the process, not the screen. They are lost when the process dies.
     */
    companion object {
        /** The message (and its icon) a closing screen leaves for the next one (PinCreationCallback). */
        @JvmField var nextTitle: String? = null
        @JvmField var nextIcon = 0
    }
}
