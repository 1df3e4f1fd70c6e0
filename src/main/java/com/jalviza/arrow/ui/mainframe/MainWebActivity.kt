package com.jalviza.arrow.ui.mainframe

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.ui.flow.ActivityCallbacks
import app.ui.flow.ActivityResultHandler
import app.ui.flow.DelayedTask
import app.ui.flow.NavigationLambda
import app.ui.flow.MainWebObserver
import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningStartActivity
import app.bridge.payload.MessageChannelWebView
import app.bridge.payload.MfaDeviceDeactivatePayload
import app.ui.flow.MainViewModel
import app.di.DaggerAppComponent
import com.jalviza.arrow.ui.web.MessageChannelWebActivity
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.util.BundleInfo
import com.jalviza.arrow.util.HybridAppNotification
import com.jalviza.arrow.util.UtmLinkHandler
import com.jalviza.arrow.util.startIntent
import com.jalviza.arrow.util.LatestBundleManager
import com.jalviza.arrow.util.delayMillis
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Timer
import web.OutsideOfOmaState

/**
 * The main frame: one WebView showing the web bundle that the graph's LatestBundleManager makes
 * active (served from the bundle file by BundleWebViewClient), on the message-channel web screen,
 * with its progress bar as loading screen until the first bundle is known.
 */
class MainWebActivity : MessageChannelWebActivity(), OutsideOfOmaState {

    /** The user agent's product token; version is the active bundle's. */
    class BundleUserAgent(val name: String, var version: String?)

    /**
     * The version stays null until a bundle is known.
     */
    val bundleUserAgent = BundleUserAgent("OmaPostiAndroid", null)

    lateinit var loadingScreen: View
    lateinit var bundleManager: LatestBundleManager
    /** The main frame's view model (MFA, navigation, bundle streams); `viewModel` stays the message channel's. */
    val mainViewModel: MainViewModel by viewModels()
    /**
     * Disposed in onDestroy.
     */
    val disposables2 = CompositeDisposable()
    /** The settings dialog MainWebObserver stream 9 shows. */
    var loadingDialog: Dialog? = null
    /** Scanning (stream 20): the result goes to the page (ActivityResultHandler kind 0). */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    /** Identification / notification settings (streams 10, 13): the app protection result (kind 1). */
    val notificationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
    /**
     * Created in every onResume and cancelled in onPause; a cancelled Timer cannot be scheduled
     * again.
     */
    private lateinit var mfaRequestCheckingTimer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        // delayMillis records how long super.onCreate took, for example 350 ms.
        val webViewStart = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        delayMillis = System.currentTimeMillis() - webViewStart
        loadingScreen = activityWebBinding.webViewProgress
        // The concrete graph type is needed to reach bundleManagerProvider.
        bundleManager = (((application as PostiApplication).appComponent as DaggerAppComponent).bundleManagerProvider.get() as LatestBundleManager)
        // The same getState() object later gives outsideUrlEvent.
        webView.webViewClient = mainViewModel.getState()
        // A bundle downloaded since the last start (docs/bundle.md) becomes the active one now,
        // before the page loads, so it never replaces a page the user is on.
        bundleManager.activatePendingBundle()
        // True until onDestroy.
        isRunning = true
        // The view model receives this activity's lifecycle events.
        lifecycle.addObserver(mainViewModel)
        // inappupdate: Play's in-app update prompt, once; its install snackbar sits in the WebView's container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(com.jalviza.arrow.R.id.webViewContainer, app.inappupdate.InAppUpdateFragment()).commit()
        // The view model's streams, each through MainWebObserver with the id of its branch.
        mainViewModel.mfaSteps.observe(this, MainWebObserver(this, 0))
        mainViewModel.bundleEvents.observe(this, MainWebObserver(this, 1))
        mainViewModel.readyFlag.observe(this, MainWebObserver(this, 7))
        mainViewModel.webUrlEvents.observe(this, MainWebObserver(this, 14))
        mainViewModel.identificationLive.observe(this, MainWebObserver(this, 17))
        // Home and onboarding events share observer branch 18.
        for (navigation in listOf(mainViewModel.navigateToHomeEvents, mainViewModel.onboardingEvents)) {
            navigation.observe(this, MainWebObserver(this, 18))
        }
        // MFA_DEVICE_DEACTIVATE on a connected device: asked first, then the deactivation screen (DialogClickListener 2).
        mainViewModel.connectedEvents.observe(this) {
            // The cancel button has no listener and only dismisses.
            androidx.appcompat.app.AlertDialog.Builder(this, com.jalviza.arrow.R.style.AlertDialogStyle).setMessage(com.jalviza.arrow.R.string.mfa_deactivation_question)
                .setNegativeButton(com.jalviza.arrow.R.string.mfa_cancel, null)
                .setPositiveButton(com.jalviza.arrow.R.string.mfa_deactivation_confirm, app.mfa.DialogClickListener(this, 2))
                .show()
        }
        // The screens NavigationLambda's constants build.
        for ((event, screen) in listOf(mainViewModel.settingsEvents to NavigationLambda.USAGE_ANALYTICS,
                mainViewModel.licencesEvents to NavigationLambda.LICENCES, mainViewModel.notificationsEvents to NavigationLambda.NOTIFICATIONS)) {
            // Each constant builds its Intent from this activity.
            event.observe(this) { startIntent(this, screen.invoke(this) as Intent) }
        }
        // A link outside the bundle opens in OutsideOfOmaPostiWebActivity; back walks the page's history first.
        mainViewModel.getState().outsideUrlEvent.observe(this, ActivityCallbacks(this, 0)::invoke)
        // The back callback is enabled from the start, so back is always handled here.
        @Suppress("UNCHECKED_CAST")
        onBackPressedDispatcher.addCallback(this, true, ActivityCallbacks(this, 1) as OnBackPressedCallback.() -> Unit)
        // The page's requests (the message channel's view model, docs/bridge.md).
        viewModel.deepLinkEvent.observe(this, MainWebObserver(this, 4))
        viewModel.appProtectionEvent.observe(this, MainWebObserver(this, 10))
        viewModel.pinChangeEvent.observe(this, MainWebObserver(this, 11))
        viewModel.provisionEvent.observe(this, MainWebObserver(this, 12))
        viewModel.allowNotificationsEvent.observe(this, MainWebObserver(this, 13))
        viewModel.intentEvent.observe(this, MainWebObserver(this, 18))
        viewModel.scanEvent.observe(this, MainWebObserver(this, 20))
        viewModel.toolbarTitle.observe(this, MainWebObserver(this, 21))
        // Deactivation events carry an MfaDeviceDeactivatePayload.
        viewModel.deactivationEvent.observe(this) { mainViewModel.handleSessionUrl(it as MfaDeviceDeactivatePayload) }
        // A tapped notification's target (a message with a subject: the inbox) goes to the page once it speaks.
        (intent.getParcelableExtra<HybridAppNotification>("EXTRA_NOTIFICATION")
                ?: intent.getStringExtra("subjectId")?.let { UtmLinkHandler.parseSafeUrl(intent.dataString) })?.let {
            // Both the payload and the data payload are queued, in that order.
            mainViewModel.enqueueEvent(it.payload, "omaposti", null)
            mainViewModel.enqueueEvent(it.dataPayload, "omaposti", null)
        }
    }

    /** The outside page led back to an Oma Posti URL: the main frame loads it. */
    override fun onBackToOmaPosti(url: String) {
        // Loaded in this WebView, not a new screen.
        webView.loadUrl(url)
    }

    /** The MFA marketing screen: the provisioning start with its intro, reporting to the view model. */
    fun showMfaMarketingScreen() {
        // The shown flag is saved before launching, so the screen is not offered again (as MultiTypeHandler does).
        appComponent.bundleStorage().prefs.edit().putBoolean("PREF_KEY_MFA_MARKETING_SCREEN_WAS_SHOWN", true).apply()
        // Set before startActivity, so the started screen finds its view model.
        MfaDeviceProvisioningStartActivity.assignViewModel(mainViewModel)
        startActivity(Intent(this, MfaDeviceProvisioningStartActivity::class.java))
    }

    /** Starts what a page message asks for (MainWebObserver 18), for result: the payment screen answers with its status. */
    fun startIntent(intent: Intent) = startActivityForResult(intent, com.jalviza.arrow.ui.payment.PaymentActivity.REQUEST_CODE)

    /** The user left the app from the settings dialog: the dialog goes. */
    fun onUserLeftApp() {
        // Null-safe: no dialog may be showing.
        loadingDialog?.dismiss()
    }

    override fun onResume() {
        // Called after super.onResume, since the base sets messageLiveData there.
        super.onResume()
        // The message channel's messageLiveData is set in the base's onResume.
        mainViewModel.mfaEventQueue.attach(webView as MessageChannelWebView)
        // The page has no READY message: any message it sends means it is up (ends the READY wait).
        (webView as MessageChannelWebView).messageLiveData?.observe(this) { if (mainViewModel.mfaDoneFlag.value != true) mainViewModel.mfaDoneFlag.value = true }
        // Pending MFA approvals are checked while the frame is in front (as SettingsActivity does).
        mfaRequestCheckingTimer = Timer("MFA_REQUEST_CHECKING", false).apply {
            // First check after 1 s, then every 10 s; the timer thread is not a daemon.
            scheduleAtFixedRate(DelayedTask(this@MainWebActivity, 0), 1000L, 10000L)
        }
    }

    override fun onPause() {
        // Cancelled before super, so no check runs while the frame is in the background.
        mfaRequestCheckingTimer.cancel()
        super.onPause()
    }

    /** Loads the given bundle's page. */
    fun reloadPage(bundle: BundleInfo) {
        // The answers to the page are posted to its own origin (a browser drops them for another).
        val page = Uri.parse(bundle.url)
        (webView as MessageChannelWebView).loadPage(bundle.url, "${page.scheme}://${page.authority}", true)
    }

    /** The rating sheet was dismissed: its step leaves the main frame's list. */
    override fun onFragmentDismissed(fragment: androidx.fragment.app.Fragment) {
        // Only the rating step is removed, whichever fragment was dismissed.
        mainViewModel.removeStep(app.ui.flow.StepType.RATING)
    }

    override fun onDestroy() {
        // Cleared first, before the disposables go.
        isRunning = false
        disposables2.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Process-wide flags shared by all instances of the frame.
         */
        @JvmField var isSessionExpired = false
        @JvmField var isRestartPending = false
        @JvmField var isRunning = false
        /** Set when new-user onboarding finishes into the main frame. */
        @JvmField var movedFromOnBoarding = false
    }
}
