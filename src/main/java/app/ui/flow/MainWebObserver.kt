/*
 * Routes LiveData emissions from the main view model to UI actions on MainWebActivity. Each
 * MainWebObserver is built with one event id, and onChanged uses that id to pick a branch. The
 * branch casts the emitted value to the type it expects, so a value of another type throws
 * ClassCastException. Most branches act on the activity's view model, web view, fragment manager,
 * launchers or toolbar. Branch 7 also reads and resets the static isSessionExpired and
 * isRestartPending flags, which branch 10 sets.
 */
package app.ui.flow

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ui.rating.RatingBottomSheetFragment
import com.jalviza.arrow.R
import com.jalviza.arrow.ui.barcode.ScanningActivity
import com.jalviza.arrow.ui.identification.IdentificationActivity
import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningInterface
import com.jalviza.arrow.ui.identification.MfaDeviceProvisioningStartActivity
import com.jalviza.arrow.ui.identification.MfaGenericErrorActivity
import com.jalviza.arrow.ui.identification.MfaPinChangeActivity
import com.jalviza.arrow.ui.identification.MfaPinChangeInterface
import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import com.jalviza.arrow.ui.mainframe.NotificationPermissionActivity
import com.jalviza.arrow.ui.web.MfaNonProvisionedDeactivationWebActivity
import com.jalviza.arrow.ui.web.WebActivity
import com.jalviza.arrow.util.BundleInfo
import com.jalviza.arrow.util.openPlayStoreOrWeb
import com.jalviza.arrow.util.setVisibleOrGone
import com.jalviza.arrow.util.showOpenSettingsDialog
import com.jalviza.arrow.util.startIntent
import flow.DeactivationState
import extensions.resolveIntent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import J5.Logger

/**
 * One instance handles one event id for its whole lifetime, so the activity registers a separate
 * observer for each event it follows. The data is typed Any? because different events carry
 * different payloads: a step list, BundleInfo, Boolean, String, SettingsRequest or a function.
 */
class MainWebObserver(private val activity: MainWebActivity,
                      private val eventId: Int
): Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (eventId) {
            0 -> {
                // Only the first pair of the list is shown here, so a list of two steps shows one
                // dialog per emission.
                data as List<Pair<StepType, DialogFragment>>

                val paymentStateEvent = data.firstOrNull()
                paymentStateEvent?.let {

                    activity.supportFragmentManager.apply {
                        // Flushing pending transactions first makes fragments from an earlier
                        // show() call visible to findFragmentByTag. Without it, two quick
                        // emissions could show the same dialog twice.
                        executePendingTransactions()
                        // Show the dialog only when no fragment with the same tag is attached yet
                        if (findFragmentByTag(it.first.name) == null) {
                            it.second.show(activity.supportFragmentManager, it.first.name)
                        } else Logger.e("${it.first}")
                    }
                }
            }
            1 -> { // onVersionReceived
                // A null BundleInfo only gets logged, and the user agent and page stay as they
                // are.
                val bundleInfo = data as BundleInfo?

                Logger.e("$data")

                bundleInfo?.let {
                    activity.bundleUserAgent.version = it.version
                    // With name "Shell" and version "1.2" the agent becomes "Shell/1.2". A null
                    // version gives "Shell/-".
                    activity.webView.settings.userAgentString = "${activity.bundleUserAgent.name}/${activity.bundleUserAgent.version ?: "-"}"
                    // The reload runs after the user agent is set, so the new load already uses
                    // the updated string.
                    activity.reloadPage(it)
                }
            }
            2 -> {
                val event = data as Boolean
                // A false value is ignored, so only true opens the locked error screen.
                if (event) {
                    activity.startActivity(
                        MfaGenericErrorActivity.startWithData(
                            activity,
                            activity.getString(R.string.mfa_locked_heading),
                            activity.getString(R.string.mfa_locked_body_thick)
                        )
                    )
                }
            }
            3 -> {
                val event = data as Boolean
                if (event) {
                    // The helper is given both a market-scheme URI and an https address for the
                    // same app id.
                    openPlayStoreOrWeb(
                        activity,
                        "market://details?id=com.example.mailapp",
                        "https://play.google.com/store/apps/details?id=com.example.mailapp"
                    )
                }
            }
            4 -> { // onUrlDeepLinkReceived
                val url = data as String
                val uri = url.toUri()
                // If resolveIntent returns null for the URI, nothing is started.
                activity.resolveIntent(uri)?.let {
                    Logger.e()
                    ContextCompat.startActivity(
                        activity,
                        it,
                        ActivityOptionsCompat.makeCustomAnimation(
                            activity,
                            R.anim.slide_in_bottom,
                            R.anim.slide_out_top
                        ).toBundle()
                    )
                }
            }
            5 -> {
                val event = data as Boolean
                if (event) {
                    // This uses the AppCompat builder, while branch 13 uses the platform builder.
                    // Both use R.style.AlertDialogStyle.
                    val builder = androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                    builder.setTitle(activity.mainViewModel.getText(R.string.session_expired))
                    builder.setMessage(activity.mainViewModel.getText(R.string.session_expired_message))
                        .setCancelable(true)
                        .setPositiveButton(
                            activity.mainViewModel.getText(R.string.main_ok)
                        ) { _, _ -> }
                    builder.show()
                }
            }
            6 -> {
                data as Boolean
            }
            7 -> {
                // All of the work below runs only when the value is false. A true value does
                // nothing.
                if (!(data as Boolean)) {
                    activity.mainViewModel.checkOngoingSession()

                    // This runs only on Android 13 (API 33) and newer. The flag defaults to false,
                    // so on a fresh install the permission screen opens.
                    // setNotificationPermissionShown is called before the activity is started.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            && (
                                !activity.appComponent.bundleStorage().prefs.getBoolean(
                                    "PREF_KEY_NOTIFICATION_PERMISSION_SCREEN_WAS_SHOWN",
                                    false
                                )
                            )) {
                        activity.appComponent.setNotificationPermissionShown()
                        activity.startActivity(Intent(activity, NotificationPermissionActivity::class.java))
                    }

                    // The rating sheet is asked for once per app version: PostiApplication stores
                    // "unrated" at each version change, the sheet its version when dismissed.
                    if (activity.appComponent.bundleStorage().prefs.getString("PREF_KEY_RATED_VERSION", null) == "unrated") {
                        // The cast gives write access to the step list, whose element type matches
                        // the list branch 0 reads. Appending keeps earlier steps: an empty or null
                        // list becomes [(RATING, sheet)]. Setting value directly is fine because
                        // LiveData delivers onChanged on the main thread.
                        val steps = activity.mainViewModel.mfaSteps as MutableLiveData<List<Pair<StepType, DialogFragment>>>
                        steps.value = steps.value.orEmpty() + (StepType.RATING to RatingBottomSheetFragment())
                    }

                    // The marketing check runs only when neither flag is set. Otherwise the
                    // loading screen is hidden at once.
                    if (!MainWebActivity.isSessionExpired && !MainWebActivity.isRestartPending) {
                        val disposable = activity.mainViewModel
                            .showMfaMarketingScreenIfNeeded()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally { activity.loadingScreen.setVisibleOrGone(false) }
                            .subscribe(
                                { showMarketing ->
                                    if (showMarketing) {
                                        activity.showMfaMarketingScreen()
                                    }
                                }, { throwable ->
                                    Logger.e(throwable, "IT_ERROR_LOGGER")
                                }
                            )
                        // The subscription is kept in the activity's disposables so it can be
                        // disposed together with them.
                        activity.disposables2.add(disposable)
                    } else {
                        activity.loadingScreen.setVisibleOrGone(false)
                        // Both flags are cleared here, so the next false emission runs the
                        // marketing check again. Branch 10 sets isRestartPending before it
                        // launches identification.
                        MainWebActivity.isSessionExpired = false
                        MainWebActivity.isRestartPending = false
                    }
                }
            }
            8 -> { // onForceCacheReset
                data as String

                // Passing true also deletes the web view's disk cache files, not only the
                // in-memory cache.
                activity.webView.clearCache(true)
            }
            9 -> {
                val settings = data as SettingsRequest
                val buttonClickAction = settings.shouldShow
                // The dialog is stored in activity.loadingDialog. Cancelling it calls
                // onUserLeftApp, and shouldShow is passed along as the button action.
                activity.loadingDialog = showOpenSettingsDialog(activity, buttonClickAction, settings.intent, cancelListener = { activity.onUserLeftApp() })
                activity.loadingDialog?.show()
            }
            10 -> {
                data as Boolean
                // The flag is set before launching, so the next false event on branch 7 takes the
                // reset path instead of the marketing check.
                MainWebActivity.isRestartPending = true
                val intent = Intent(activity, IdentificationActivity::class.java).putExtra("cancelOption", true)
                activity.notificationSettingsLauncher.launch(intent)
            }
            11 -> { // openChangePin
                data as Boolean

                val intent = Intent(activity, MfaPinChangeActivity::class.java)
                // The view model is handed to the activity class statically, and the intent is
                // started only after that call.
                MfaPinChangeActivity.assignViewModel(activity.mainViewModel as MfaPinChangeInterface)
                startIntent(activity, intent)
            }
            12 -> { // onRequestDeviceProvisioning
                data as Boolean

                val intent = Intent(activity, MfaDeviceProvisioningStartActivity::class.java)
                MfaDeviceProvisioningStartActivity.assignViewModel(activity.mainViewModel)
                // Passing false means the intro part of the provisioning flow is not skipped.
                MfaDeviceProvisioningStartActivity.assignSkipIntroFlag(false)

                activity.startActivity(intent)
            }
            13 -> { // onMfaEnableNotifications
                data as Boolean
                val builder = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                builder.setTitle(activity.mainViewModel.getText(R.string.mfa_enableNotifications_title))
                builder.setMessage(activity.mainViewModel.getText(R.string.mfa_enableNotifications_text))
                    .setCancelable(true)
                    .setOnCancelListener(app.mfa.GenericCancelListener(activity, 1))
                    .setNegativeButton(
                        activity.mainViewModel.getText(R.string.mfa_cancel_ellipsis)
                    ) { _, _ -> }
                    .setPositiveButton(activity.mainViewModel.getText(R.string.mfa_enableNotifications_button)
                    ) { _, _ ->
                        activity.notificationSettingsLauncher.launch(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        )
                    }
                builder.show()
            }
            14 -> {
                val data = data as String
                // The static deactivation state is cleared before the screen starts.
                MfaNonProvisionedDeactivationWebActivity.deactivationState = null as DeactivationState?
                val intent = WebActivity.createWebIntent(
                    activity,
                    data,
                    false,
                    "MfaNonProvisionedDeactivationScreen",
                    false
                ).apply {
                    // setClass swaps only the target component. The extras that createWebIntent
                    // put on the intent are kept.
                    setClass(activity, MfaNonProvisionedDeactivationWebActivity::class.java)
                }
                activity.startActivity(intent)
            }
            15 -> {
                data as Boolean

                val intent = Intent(activity, MfaPinForgotStartActivity::class.java)
                MfaPinForgotStartActivity.assignViewModel(activity.mainViewModel as MfaDeviceProvisioningInterface)
                MfaPinForgotStartActivity.assignSkipIntroFlag(false)
                startIntent(activity, intent)
            }
            16 -> { // setToolbarVisible
                val data = data as Boolean
                // True shows the toolbar and false hides it.
                activity.activityWebBinding.toolbarLayout.toolbar.setVisibleOrGone(data)
            }
            17 -> { // updateErrorView
                val isOnline = data as Boolean
                // The online flag is passed unchanged, and setErrorVisible decides what to show.
                activity.setErrorVisible(isOnline)
            }
            18 -> {
                val func = data as Function1<MainWebActivity, Intent?>
                // The function builds an intent from the activity. A null result starts nothing.
                val intent = func(activity)
                intent?.let { activity.startIntent(it) }
            }
            19 -> {
                activity.activityWebBinding.toolbarLayout.toolbar.setVisibleOrGone(data as Boolean)
            }
            20 -> {
                if (data as Boolean) {
                    val intent = Intent(activity, ScanningActivity::class.java)
                    // The scanner is launched through permissionLauncher, so its result returns to
                    // that launcher's callback.
                    activity.permissionLauncher.launch(intent)
                }
            }
            21 -> {
                // A null title clears the toolbar title.
                activity.activityWebBinding.toolbarLayout.toolbar.title = data as String?
            }
            else -> {
                // Any event id not listed above expects a Boolean, and true finishes the activity.
                if (data as Boolean) {
                    activity.finish()
                }
            }
        }
    }
}
