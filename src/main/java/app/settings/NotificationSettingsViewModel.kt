package app.settings

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import app.checkout.AccountManager
import app.notification.NotificationUpdates
import app.permission.NotificationEnableRequest
import app.settings2.NotificationSettingsStore
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.data.api.SettingsPage
import com.jalviza.arrow.util.NonNullLiveData
import com.jalviza.arrow.util.SingleLiveEvent
import J5.Logger
import app.di.DaggerAppComponent

/**
 * Observes the owner's lifecycle, added in createViewModel, so resume events reach
 * onFragmentResumed.
 */
class NotificationSettingsViewModel(app: Application) : BaseNotificationSettingsViewModel(app),
        LifecycleObserver {

    private val settingsRepository: NotificationSettingsStore
    private val accountManager: AccountManager
    @JvmField val notificationUpdates: NotificationUpdates
    lateinit var notificationEnableRequests: SingleLiveEvent
    val enableResult = SingleLiveEvent()

    init {
        // Fails with a null pointer exception if the application component is not yet set.
        val component = (app as PostiApplication).appComponent!! as DaggerAppComponent
        settingsRepository = component.notificationSettingsStoreProvider.get() as NotificationSettingsStore
        accountManager = component.accountManagerProvider.get() as AccountManager

        val notifManager = NotificationManagerCompat.from(app)

        val packageName = app.packageName
        // The uid and package name let NotificationUpdates query the system notification state for
        // this app.
        val uid = app.applicationInfo.uid
        notificationUpdates = NotificationUpdates(settingsRepository, notifManager, packageName, uid)
        // Exposes the same event object NotificationUpdates emits on, so the fragment observes its
        // requests directly.
        notificationEnableRequests = notificationUpdates.enableRequests
    }

    override fun getNotificationSwitch(): SingleLiveEvent {
        return enableResult
    }

    override fun refresh() {
        Logger.e()
        settingsRepository.fetchSettings()
    }

    override fun getEnabledState(): NonNullLiveData<*> {
        return settingsRepository.enabledState
    }

    override fun getPageLiveData(): LiveData<SettingsPage> {
        // Seeds the live data from the stored page only when it has no value, so a fetched page is
        // never overwritten here.
        return settingsRepository.liveSettings.also {
            if (settingsRepository.liveSettings.value == null) {
                settingsRepository.liveSettings.value = settingsRepository.settingsPreferenceHelper.getPageSettings()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onFragmentResumed() {
        notificationUpdates.onResume()
    }

    override fun saveSetting(key: String, value: Boolean) {
        // Saving goes through NotificationUpdates so that enabling a setting can first require
        // system notifications.
        notificationUpdates.ensureNotificationEnabled(key, value)
    }

    override fun onActionClicked() {
        notificationUpdates.openSystemSettings()
    }
}
