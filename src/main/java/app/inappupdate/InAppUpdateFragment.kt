package app.inappupdate

import analytics.UpdateAnalyticsTracker
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.arrow2x.R
import c1.J_2
import c1.r_2
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.zza
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import com.jalviza.arrow.util.getAppComponentForFragment
import com.jalviza.arrow.util.logError
import app.checkout.x
import intents.IntentFactory
import J5.f_2
import listeners.FragmentClickListener
import org.json.JSONException
import storage.BundleStorage
import t0.q_2
import t0.v_2
import u0.j_2
import app.context.g_2

@Instrumented
class InAppUpdateFragment : r_2(), TraceFieldInterface {
    /**
     * Mode 1 is registered on later resumes and mode 0 only on the first resume after creation.
     */
    val resumeCallback = InstallCallback(this, 1)
    val firstRunCallback = InstallCallback(this, 0)
    lateinit var updateManager: i4.e_2
    /**
     * -1 until the first resume decides; then 1 when the user percentile is above the remote
     * selector, 0 otherwise.
     */
    var useInAppUpdate = -1
    lateinit var preferencesHelper: BundleStorage
    lateinit var updateAnalytics: UpdateAnalyticsTracker
    var firstRun = true

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing is driven through TraceMachine calls; no trace is kept here.
    }

    override fun E(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("PlayUpdateFragment")
        // enterMethod can throw NoSuchFieldError, so it is retried until it returns, then tracing
        // proceeds normally.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "PlayUpdateFragment#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                // Retry until the call succeeds.
            }
        }
        super.E(savedInstanceState)
        val appcomp = getAppComponentForFragment(this)
        updateManager = appcomp.updateManagerProvider.get()
        preferencesHelper = appcomp.preferencesHelperProvider.get()
        updateAnalytics = appcomp.updateAnalyticsProvider.get()
        TraceMachine.exitMethod()
    }

    override fun F(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        while (true) {
            try {
                TraceMachine.enterMethod(null, "PlayUpdateFragment#onCreateView", null)
                break
            } catch (e: NoSuchFieldError) {
                // Retry until the call succeeds.
            }
        }
        val result = inflater.inflate(R.layout.in_app_update_layout, container, false)
        TraceMachine.exitMethod()
        return result
    }

    override fun G() {
        // Unregisters this fragment from the update manager before teardown so no callback reaches
        // a destroyed fragment.
        updateManager.b(this)
        super.G()
    }

    override fun N() {
        super.N()
        if (y()) {
            if (firstRun) {
                firstRun = false
                val defaultInstance = x.d
                val remoteConfig = a7.c_2.Y()
                // A missing stored percentile defaults to 1.0, which is above any selector below
                // 1.0, so such users get the in-app update.
                val userPercentile = preferencesHelper.sharedPreferences.getFloat("PREF_KEY_USER_PERCENTILE", 1.0f).toDouble()
                val handler = remoteConfig.a.g
                val firebaseRemoteConfig = handler.c
                val cachedBundle = firebaseRemoteConfig.c()
                val cached = if (cachedBundle != null) try { cachedBundle.b.getDouble("inAppUpdateSelector") } catch (e: JSONException) { null } else null
                // Activated remote value wins; otherwise the defaults bundle is used, and if
                // neither has the key a type warning is logged and 0.0 is used.
                val attemptUpdate = if (cached != null) {
                    handler.a("inAppUpdateSelector", firebaseRemoteConfig.c())
                    cached
                } else {
                    val defaultsBundle = handler.d.c()
                    val ds = if (defaultsBundle != null) try { defaultsBundle.b.getDouble("inAppUpdateSelector") } catch (e: JSONException) { null } else null
                    if (ds != null) ds else { g_2.d("inAppUpdateSelector", "Double"); 0.0 }
                }
                // Example: percentile 0.7 with selector 0.5 gives 1; with selector 0.8 gives 0.
                // Equal values give 0.
                useInAppUpdate = if (userPercentile > attemptUpdate) { 1 } else { 0 }
                val eventManager = updateManager.a()
                eventManager.d(w3.i_2.a, firstRunCallback)
            } else {
                val eventManager2 = updateManager.a()
                eventManager2.d(w3.i_2.a, resumeCallback)
            }
        } else {
            // When y() is false the progress notification is reset to 0 and the fragment
            // unregisters from updates.
            showProgressNotification(0)
            updateManager.b(this)
        }
    }

    override fun O() = super.O()

    fun startUpdateFlow(updateType: Int, appUpdateOptions: i4.a_2?) {
        if (y()) {
            val appUpdateManager = updateManager
            // 711 and 710 are the request codes for types 0 and 1; C() matches these to handle the
            // result.
            val rcode = when (updateType) { 0 -> 711; 1 -> 710; else -> -1 }
            val appUpdateType = i4.n.a(updateType)
            // Setting k marks the options as used, so one set of options can start the update flow
            // only once.
            if (appUpdateOptions != null && appUpdateOptions.a(appUpdateType) != null && !appUpdateOptions.k) {
                appUpdateOptions.k = true
                val intentSender = appUpdateOptions.a(appUpdateType).getIntentSender()
                if (d0 == null) {
                    throw IllegalStateException("Fragment $this not attached to Activity")
                }
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager",
                        "Fragment $this received the following in startIntentSenderForResult() requestCode: $rcode IntentSender: $intentSender fillInIntent: null options: null")
                }
                val fragmentManager = t()
                // With a launcher present the request is queued with this fragment's id and
                // request code so the result can be routed back; otherwise only a -1 code is
                // accepted.
                if (fragmentManager.A_3 != null) {
                    val request = s.i_2(intentSender, null, 0, 0)
                    val launchInfo = J_2(P_3, rcode)
                    fragmentManager.C.addLast(launchInfo)
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "Fragment ${this}is launching an IntentSender for result ")
                    }
                    fragmentManager.A_3.f0(request)
                } else {
                    val host = fragmentManager.t
                    if (rcode != -1) {
                        throw IllegalStateException("Starting intent sender with a requestCode requires a FragmentActivity host")
                    }
                    t0.a_2.c(host.K, intentSender, rcode, null, 0, 0, 0, null)
                }
            }
        } else {
            showProgressNotification(0)
            updateManager.b(this)
        }
    }

    fun onStateUpdate(installState: zza) {
        when (installState.a) {
            2 -> {
                try {
                    val bytesDownloaded = installState.b
                    val totalBytesToDownload = installState.c
                    f_2.e(arrayOfNulls<Any>(0))
                    // A zero total would divide by zero, so progress is only shown once the total
                    // is known. Example: 30 of 120 bytes shows 25.
                    if (totalBytesToDownload > 0) {
                        showProgressNotification((bytesDownloaded * 100 / totalBytesToDownload).toInt())
                    }
                } catch (e: Exception) { logError("onStateUpdate", e) }
            }
            // State 11 means download finished: progress shows full, then the user is offered the
            // install by snackbar and notification.
            11 -> { showProgressNotification(100); f_2.e(arrayOfNulls<Any>(0)); showInstallSnackbar(); showInstallReadyNotification() }
            // States 4, 5 and 6 end the flow: progress is cleared and the listener unregistered.
            6, 5, 4 -> { showProgressNotification(0); updateManager.b(this) }
        }
        f_2.e(arrayOfNulls<Any>(0))
    }

    fun showInstallReadyNotification() {
        val context = r() ?: return
        val builder = q_2(context, "default")
        builder.e = q_2.b(context.getString(R.string.in_app_update_prompt_message))
        builder.t = j_2.getColor(context, R.color.teal_main)
        builder.x.icon = R.drawable.ic_nav_mailproduct
        f_2.e(arrayOfNulls<Any>(0))
        MainWebActivity.isSessionExpired
        builder.g = PendingIntent.getActivity(context, 0, IntentFactory.mainIntent(context),
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        builder.j = -1
        builder.c(true)
        val notificationManager = v_2(context)
        builder.m = 0; builder.n = 0; builder.o = false
        // Without notification permission the notification is built but not posted.
        if (j_2.checkSelfPermission(T(), "android.permission.POST_NOTIFICATIONS") != 0) return
        // Uses the same id as the progress notification, so it replaces it rather than adding a
        // second one.
        notificationManager.a(1062773113, builder.a())
    }

    fun showProgressNotification(progress: Int) {
        val context = r() ?: return
        val builder = q_2(context, "updates")
        builder.e = q_2.b(context.getString(R.string.in_app_update_installing_progress))
        builder.t = j_2.getColor(context, R.color.teal_main)
        builder.x.icon = R.drawable.ic_nav_mailproduct
        builder.j = -1
        val notificationManager = v_2(context)
        // Max 100 with the given value; 0 resets the bar.
        builder.m = 100; builder.n = progress; builder.o = false
        if (j_2.checkSelfPermission(T(), "android.permission.POST_NOTIFICATIONS") != 0) return
        notificationManager.a(1062773113, builder.a())
    }

    fun showInstallSnackbar() {
        val context = r() ?: return
        // A snackbar needs the fragment's view, so nothing is shown before the view exists or
        // after it is gone.
        if (p0 == null) return
        // -2 keeps the snackbar visible until the user acts.
        val infiniteSnackBar = b4.i_2.f(U(), context.getString(R.string.in_app_update_prompt_message), -2)
        infiniteSnackBar.g(context.getString(R.string.button_title_install), FragmentClickListener(this, 3))
        val textColor = j_2.getColor(context, R.color.yellow_1)
        val contentLayout = infiniteSnackBar.i.getChildAt(0) as SnackbarContentLayout
        contentLayout.getActionView().setTextColor(textColor)
        infiniteSnackBar.h()
    }

    override fun C(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            710 -> { }
            711 -> {
                // -1 is an OK result; only then is this fragment registered for install state
                // updates, under both the manager and registry locks.
                if (resultCode == -1) {
                    val appUpdateManager = updateManager
                    synchronized(appUpdateManager) {
                        val listenerRegistry = appUpdateManager.b
                        synchronized(listenerRegistry) { listenerRegistry.a.e("registerListener"); listenerRegistry.d.add(this); listenerRegistry.a() }
                    }
                }
            }
            else -> super.C(requestCode, resultCode, data)
        }
    }
}
