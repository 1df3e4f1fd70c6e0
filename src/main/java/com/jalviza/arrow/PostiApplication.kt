/*
 * Sets up process-wide state for the app: the Android application class fixes the UI language
 * before any context is used, then builds the dependency graph and prepares notifications,
 * payment-button styling, localized strings and install-referrer tracking. attachBaseContext runs
 * before onCreate, so it reads preferences directly through a fresh BundleStorage. onCreate builds
 * the component first, because the lateinit fields it fills are read later in that method.
 */
package com.jalviza.arrow

import app.analytics.FlowSource
import app.analytics.AnalyticsUtil
import paymentbutton.PayButtonStyle
import app.analytics.AnalyticsReferee
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.perf.FirebasePerformance
import com.jalviza.arrow.util.ActivityTracker
import com.jalviza.arrow.util.SchedulerProvider
import com.jalviza.arrow.util.checkAdminMessages
import com.jalviza.arrow.util.debugLogging
import com.jalviza.arrow.util.findLocale
import com.jalviza.arrow.util.getAppVersionName
import com.jalviza.arrow.util.getApplicationLanguage2
import com.jalviza.arrow.util.runWithDiskAccessAllowed
import com.jalviza.arrow.util.timeoutMillis
import com.jalviza.arrow.util.trace
import com.jalviza.arrow.util.wrapContextWithLanguage
import app.session.ErrorHandler
import app.checkout.AccountManager
import app.checkout.LocalizedStrings
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.Locale
import java.util.concurrent.ExecutorService
import app.prefs.BundleStorage
import io.reactivex.rxjava3.subjects.BehaviorSubject as BooleanSetting
import qb.LogHolder
import app.di.AppComponent
import app.di.DaggerAppComponent
import app.notifications.NotificationService

open class PostiApplication : Application() {

    /**
     * Set inside onCreate once the Dagger component is built; null before that.
     */
    var appComponent: AppComponent? = null

    private var cachedContext: Context? = null
    lateinit var preferenceHelper: BundleStorage
    lateinit var dataManager: AccountManager

    lateinit var schedulerProvider: SchedulerProvider

    lateinit var activityTracker: ActivityTracker
    lateinit var notificationService: NotificationService
    lateinit var analyticsUtil: AnalyticsUtil
    lateinit var installReferrer: FlowSource

    /**
     * Exposes the shared subject from LocalizedStrings under the BehaviorSubject alias
     * BooleanSetting, so subscribers receive its latest value.
     */
    val enabledSetting: BooleanSetting<Boolean> =
        LocalizedStrings.readyState

    final override fun attachBaseContext(newBase: Context) {

        val bundleStorage = BundleStorage(newBase)
        // Runs only while neither a system language nor an application language has been stored,
        // which in practice means the first launch.
        if (bundleStorage.systemLanguage() == null &&
            bundleStorage.prefs.getString(newBase.getString(R.string.storage_key_application_language), null) == null
        ) {
            // Takes the stored application language if there is one, otherwise the language
            // reported by getApplicationLanguage2, and resolves it to a Locale through findLocale.
            val applicationLanguage = bundleStorage.applicationLanguage?.let {
                newBase.findLocale(it)
            } ?: newBase.findLocale(newBase.getApplicationLanguage2())

            // The resolved language code is stored as the system language, so the outer condition
            // fails on later launches.
            bundleStorage.prefs.edit()
                .putString(
                    newBase.getString(R.string.storage_key_system_language),
                    applicationLanguage?.language,
                )
                .apply()
            // Finnish and Swedish system languages are taken over as the application language
            if (bundleStorage.systemLanguage() == "fi" || bundleStorage.systemLanguage() == "sv") {
                // For other system languages, no application language is written here.
                bundleStorage.prefs.edit()
                    .putString(newBase.getString(R.string.storage_key_application_language), bundleStorage.systemLanguage())
                    .apply()
            }
        }
        Log.d(
            "Language",
            "systemLanguage: '${bundleStorage.systemLanguage()}' " +
                ",applicationLanguage '${bundleStorage.applicationLanguage}'",
        )

        val locale: String = bundleStorage.applicationLanguage
        // Every resource lookup through this application's own context uses the language wrapped
        // in here.
        super.attachBaseContext(wrapContextWithLanguage(newBase, locale))
    }

    /**
     * Returns a context wrapped with the stored application language and keeps it in
     * cachedContext. preferenceHelper is injected in onCreate, so this must not be called before
     * component.inject(this).
     */
    fun localizedContext(): Context {
        val locale: String = preferenceHelper.applicationLanguage
        if (cachedContext != null ||
            Locale(locale) !=
            cachedContext?.let { it.findLocale(it.getApplicationLanguage2()) }
        ) {
            cachedContext = wrapContextWithLanguage(this, locale)
        }
        return cachedContext!!
    }

    final override fun onCreate() {
        super.onCreate()

        // Started before anything else so the app_launch trace covers the rest of startup.
        trace =
            FirebasePerformance.getInstance().newTrace("app_launch").apply {
                start()
            }

        timeoutMillis = System.currentTimeMillis()
        debugLogging = true

        runWithDiskAccessAllowed { checkAdminMessages() }

        // The component is assigned inside the lambda, so it is declared lateinit to be readable
        // after runWithDiskAccessAllowed returns.
        lateinit var component: AppComponent
        runWithDiskAccessAllowed(
            {
                component = DaggerAppComponent.builder().application(this).build()
                appComponent = component
                // Fills the lateinit fields such as dataManager, notificationService and
                // installReferrer, which are used further down.
                component.inject(this)
            },
        )

        registerActivityLifecycleCallbacks(activityTracker)

        val versionName =
            getAppVersionName(this)

        val bundleStorage =
            component.bundleStorage()

        runWithDiskAccessAllowed(
            { RemoteConfigGuard(this, bundleStorage, component).run() },
        )

        val prefs = bundleStorage.prefs
        // On a fresh install nothing is stored, so the default "undefined" differs from the real
        // version name and the upgrade branch runs too.
        val currentVersionName = prefs.getString("PREF_APP_VERSION", "undefined")
        if (versionName != currentVersionName) {
            if (dataManager.authRepository.hasStoredToken()) {
                notificationService.cancelAll()
            }
            // These four keys are cleared together whenever the version changes, so no request or
            // sync timestamp outlives an upgrade.
            bundleStorage.remove("PREF_REQUEST_INTERNAL_TIMESTAMP")
            bundleStorage.remove("PREF_REQUEST_TIMESTAMP")
            bundleStorage.remove("PREF_LAST_FULL_SYNC_INTERNAL_TIMESTAMP")
            bundleStorage.remove("PREF_LAST_FULL_SYNC_TIMESTAMP")
            prefs.edit().putString("PREF_APP_VERSION", versionName).apply()
            prefs.edit().putBoolean("PREF_KEY_FIRST_BOOT_AFTER_VERSION_CHANGE", true).apply()

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Both channels are deleted here and created again below, because Android keeps a
            // channel's importance once it exists. Recreating them applies the current settings.
            notificationManager.deleteNotificationChannel("default")
            notificationManager.deleteNotificationChannel("updates")

            // Every version change resets the rated marker, whatever was stored before.
            bundleStorage.prefs.edit().putString("PREF_KEY_RATED_VERSION", "unrated").apply()
        } else {
            bundleStorage.prefs.edit().putBoolean("PREF_KEY_FIRST_BOOT_AFTER_VERSION_CHANGE", false).apply()
        }

        // Runs on every launch, after any cancelAll from the upgrade branch.
        notificationService.rescheduleAll()

        val systemLanguage = Locale.getDefault().displayLanguage

        val configuration =
            resources.configuration

        val newConfiguration =
            Configuration(configuration)
                .apply { setLocale(Locale(systemLanguage)) }

        // Channel titles are read through this configuration context. Descriptions are read
        // through the application context, which carries the wrapped application language.
        val finnishContext =
            createConfigurationContext(newConfiguration)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val channelDefault =
            NotificationChannel(
                "default",
                finnishContext.getString(R.string.notification_chanel_title_default),
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = getString(R.string.notification_chanel_description_default)
                setShowBadge(true)
            }

        val channelForUpdates =
            NotificationChannel(
                "updates",
                finnishContext.getString(R.string.notification_chanel_title_update),
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                description = getString(R.string.notification_chanel_description_update)
                setShowBadge(true)
            }

        notificationManager.createNotificationChannel(channelDefault)

        notificationManager.createNotificationChannel(channelForUpdates)

        PayButtonStyle.DEFAULT.apply {
            val buttonContext = localizedContext()
            enabled = true
            val buttonTypeface =
                ResourcesCompat.getFont(
                    buttonContext,
                    R.font.nunito_sans_bold,
                )
            typeface = buttonTypeface
            // Converts 56 scaled units to pixels and truncates them to an Int. For example, a
            // scaledDensity of 2.0 gives 112, and 1.75 gives 98.
            textSize = (56 * buttonContext.resources.displayMetrics.scaledDensity).toInt()
            background = ContextCompat.getDrawable(buttonContext, R.drawable.app_button_background)
            allCaps = false
            boldTypeface = buttonTypeface
            // A null gradient leaves the solid drawable set above as the only background.
            gradientBackground = null
        }

        // This step needs the localized context and the injected schedulerProvider, so it has to
        // follow injection.
        LocalizedStrings.getInstance().init(
            localizedContext(),
            preferenceHelper.applicationLanguage,
            schedulerProvider,
        )

        // Without this, RxJava passes errors that cannot be delivered to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(
            ErrorHandler.UNDELIVERABLE_HANDLER)

        // The referrer is looked up only until PREF_KEY_CHECKED_REFERRER is true.
        if (!installReferrer.storage.prefs.getBoolean("PREF_KEY_CHECKED_REFERRER", false)) {
            val analyticsReferee =
                AnalyticsReferee(this)

            val referrer =
                Runnable { installReferrer.checkReferrer(this, analyticsReferee) }

            val executor =
                installReferrer.executor as ExecutorService

            // The check runs on the referrer's own executor, so onCreate does not wait for it.
            executor.execute(referrer)
        }

        // Called last, after the component, notification channels, strings and error handler are
        // in place.
        LogHolder.logger.all()
    }
}
