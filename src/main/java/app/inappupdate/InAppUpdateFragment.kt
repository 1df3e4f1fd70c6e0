/*
 * Checks for and runs a Google Play in-app update from inside a fragment. onCreate takes the
 * update manager, preferences and analytics from the app component. Each onResume requests update
 * info and hands it to one of two InstallCallback listeners; the first resume also sets
 * useInAppUpdate from a stored percentile and a remote config threshold. startUpdateFlow launches
 * Play's flow, and an OK flexible result registers the fragment for install state changes. Those
 * changes drive a shared progress notification, then a snackbar and a notification that offer to
 * install.
 */
package app.inappupdate

import app.analytics.AnalyticsUtil as UpdateAnalyticsTracker
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.arrow2x.R
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import com.jalviza.arrow.util.getAppComponentForFragment
import com.jalviza.arrow.util.logError
import app.intents.IntentFactory
import J5.Logger
import app.prefs.BundleStorage
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.android.material.snackbar.Snackbar

@Instrumented
class InAppUpdateFragment : Fragment(), TraceFieldInterface, InstallStateUpdatedListener {
    /**
     * Two success listeners for the update-info task: onResume passes firstRunCallback on the
     * first resume and resumeCallback on later ones, each built with this fragment and its own
     * mode value.
     */
    val resumeCallback = InstallCallback(this, 1)
    val firstRunCallback = InstallCallback(this, 0)
    lateinit var updateManager: AppUpdateManager
    /**
     * Stays -1 until the first onResume, which sets it to 1 or 0 by comparing the stored user
     * percentile with the remote threshold.
     */
    var useInAppUpdate = -1
    lateinit var preferencesHelper: BundleStorage
    lateinit var updateAnalytics: UpdateAnalyticsTracker
    /**
     * This is an instance field, so a recreated fragment starts at true again and reruns the
     * percentile selection.
     */
    var firstRun = true

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing is driven through TraceMachine calls; no trace is kept here.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("PlayUpdateFragment")
        // enterMethod can throw NoSuchFieldError; then tracing of this method is skipped and
        // creation proceeds normally.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "PlayUpdateFragment#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                // Tracing is unavailable; continue without it.
                break
            }
        }
        super.onCreate(savedInstanceState)
        // The three lateinit fields are set only here, and onResume, onStateUpdate and onDestroy
        // read updateManager, so they depend on onCreate having run first.
        val appcomp = getAppComponentForFragment()
        updateManager = appcomp.updateManagerProvider.get()
        preferencesHelper = appcomp.preferencesHelperProvider.get()
        updateAnalytics = appcomp.updateAnalyticsProvider.get()
        TraceMachine.exitMethod()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        while (true) {
            try {
                TraceMachine.enterMethod(null, "PlayUpdateFragment#onCreateView", null)
                break
            } catch (e: NoSuchFieldError) {
                // Tracing is unavailable; continue without it.
                break
            }
        }
        val result = inflater.inflate(R.layout.in_app_update_layout, container, false)
        TraceMachine.exitMethod()
        return result
    }

    override fun onDestroy() {
        // Removing the listener here stops the manager from calling onStateUpdate on a destroyed
        // fragment.
        updateManager.unregisterListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            if (firstRun) {
                firstRun = false
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // A missing preference counts as 1.0, so such a user gets 1 whenever the threshold
                // is below 1.0.
                val userPercentile = preferencesHelper.prefs.getFloat("PREF_KEY_USER_PERCENTILE", 1.0f).toDouble()
                // Activated remote value wins; otherwise the defaults bundle is used, and if
                // neither has the key 0.0 is used.
                val attemptUpdate = remoteConfig.getDouble("inAppUpdateSelector")
                // Only strictly greater picks 1: with a threshold of 0.4, a percentile of 0.7
                // gives 1, while 0.3 and 0.4 both give 0.
                useInAppUpdate = if (userPercentile > attemptUpdate) { 1 } else { 0 }
                val eventManager = updateManager.appUpdateInfo
                // The listener is run on the main thread, where fragment and view calls are
                // expected.
                eventManager.addOnSuccessListener(TaskExecutors.MAIN_THREAD, firstRunCallback)
            } else {
                val eventManager2 = updateManager.appUpdateInfo
                eventManager2.addOnSuccessListener(TaskExecutors.MAIN_THREAD, resumeCallback)
            }
        } else {
            // When isAdded is false the progress notification is reset to 0 and the fragment
            // unregisters from updates.
            showProgressNotification(0)
            updateManager.unregisterListener(this)
        }
    }

    override fun onPause() = super.onPause()

    fun startUpdateFlow(updateType: Int, appUpdateOptions: AppUpdateInfo?) {
        if (isAdded) {
            val appUpdateManager = updateManager
            // 711 and 710 are the request codes for types 0 and 1; onActivityResult matches these to handle the
            // result.
            val rcode = when (updateType) { 0 -> 711; 1 -> 710; else -> -1 }
            // updateType goes straight into Play's options, where 0 means flexible and 1
            // immediate, so 711 marks a flexible flow and 710 an immediate one; an unknown type
            // gets -1, whose result onActivityResult passes to the superclass.
            val appUpdateType = AppUpdateOptions.defaultOptions(updateType)
            // The manager marks the info as used, so one info can start the update flow only
            // once; it starts Play's flow through this fragment's startIntentSenderForResult.
            if (appUpdateOptions != null) {
                // With null info nothing starts and the notification is left as it is.
                appUpdateManager.startUpdateFlowForResult(appUpdateOptions, this::startIntentSenderForResult, appUpdateType, rcode)
            }
        } else {
            // A detached fragment cannot start the flow, so it empties the progress bar and stops
            // listening, the same way onResume does.
            showProgressNotification(0)
            updateManager.unregisterListener(this)
        }
    }

    override fun onStateUpdate(installState: InstallState) {
        // Play's install status values: 2 is downloading, 11 downloaded, and 4, 5 and 6 are
        // installed, failed and canceled; any other status reaches only the final log call.
        when (installState.installStatus()) {
            2 -> {
                try {
                    val bytesDownloaded = installState.bytesDownloaded()
                    val totalBytesToDownload = installState.totalBytesToDownload()
                    Logger.e(arrayOfNulls<Any>(0))
                    // The guard skips the update while the total is still 0, which avoids a
                    // division by zero. Multiplying first keeps the Long math from truncating:
                    // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                    if (totalBytesToDownload > 0) {
                        showProgressNotification((bytesDownloaded * 100 / totalBytesToDownload).toInt())
                    }
                } catch (e: Exception) { logError("onStateUpdate", e) }
            }
            // Once the download finishes, the bar shows full, then both the snackbar and the ready
            // notification offer to install.
            11 -> { showProgressNotification(100); Logger.e(arrayOfNulls<Any>(0)); showInstallSnackbar(); showInstallReadyNotification() }
            // These statuses clear the bar and stop listening; after this the fragment gets no
            // further updates unless an OK flexible result registers it again.
            6, 5, 4 -> { showProgressNotification(0); updateManager.unregisterListener(this) }
        }
        Logger.e(arrayOfNulls<Any>(0))
    }

    fun showInstallReadyNotification() {
        // Does nothing once the fragment has no context.
        val context = context ?: return
        val builder = NotificationCompat.Builder(context, "default")
        builder.setContentTitle(context.getString(R.string.in_app_update_prompt_message))
        builder.setColor(ContextCompat.getColor(context, R.color.teal_main))
        builder.setSmallIcon(R.drawable.ic_nav_mailproduct)
        Logger.e(arrayOfNulls<Any>(0))
        MainWebActivity.isSessionExpired
        // The tap opens the main intent; FLAG_ONE_SHOT lets the PendingIntent fire once, and
        // FLAG_IMMUTABLE is required when targeting Android 12 or higher.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, IntentFactory.mainIntent(context),
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE))
        // -1 is the low priority level.
        builder.priority = -1
        builder.setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(context)
        // A max and progress of zero remove the progress bar, even though this notification takes
        // the progress notification's id.
        builder.setProgress(0, 0, false)
        // 0 is the granted value; without the notification permission the built notification is
        // dropped.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") != 0) return
        // Both notification methods post under this one id, so each call replaces whatever the
        // other posted last.
        notificationManager.notify(1062773113, builder.build())
    }

    fun showProgressNotification(progress: Int) {
        val context = context ?: return
        // Posts on the "updates" channel, while the ready notification uses "default"; the id is
        // still shared.
        val builder = NotificationCompat.Builder(context, "updates")
        builder.setContentTitle(context.getString(R.string.in_app_update_installing_progress))
        builder.setColor(ContextCompat.getColor(context, R.color.teal_main))
        builder.setSmallIcon(R.drawable.ic_nav_mailproduct)
        builder.priority = -1
        val notificationManager = NotificationManagerCompat.from(context)
        // With a max of 100 and a determinate bar, progress is a percentage, and 0 shows an empty
        // bar rather than removing it.
        builder.setProgress(100, progress, false)
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") != 0) return
        notificationManager.notify(1062773113, builder.build())
    }

    fun showInstallSnackbar() {
        val context = context ?: return
        if (view == null) return
        // -2 is the indefinite length, so the snackbar stays until it is dismissed.
        val infiniteSnackBar = Snackbar.make(requireView(), context.getString(R.string.in_app_update_prompt_message), -2)
        // completeUpdate asks Play to install the downloaded flexible update, which restarts the
        // app.
        infiniteSnackBar.setAction(context.getString(R.string.button_title_install)) { updateManager.completeUpdate() }
        val textColor = ContextCompat.getColor(context, R.color.yellow_1)
        // Relies on the snackbar view's first child being a SnackbarContentLayout; any other child
        // type throws ClassCastException here.
        val contentLayout = (infiniteSnackBar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
        contentLayout.getActionView().setTextColor(textColor)
        infiniteSnackBar.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Immediate-flow results are consumed with no action, so they never reach the
            // superclass.
            710 -> { }
            711 -> {
                // -1 is an OK result; only then is this fragment registered for install state
                // updates (the manager keeps the listener).
                if (resultCode == -1) {
                    val appUpdateManager = updateManager
                    appUpdateManager.registerListener(this)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
