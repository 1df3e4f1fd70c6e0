package com.jalviza.arrow.ui.settings

import android.app.Application
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.data.api.SettingsPage
import com.jalviza.arrow.util.ObservableState
import com.jalviza.arrow.util.SingleEvent
import data.DataManager
import intents.NotificationIntents
import repository.SettingsRepository
import settings.NotificationUpdates
import settings.PendingNotificationUpdate
import settings.SettingsPageViewModel

/**
 * [SettingsPageViewModel] for managing the notification settings experience.
 */
class NotificationSettingsPageViewModel(app: Application) : SettingsPageViewModel(app), LifecycleObserver {
  private lateinit var settingsRepository: SettingsRepository
  private lateinit var dataManager: DataManager
  private lateinit var notificationUpdates: NotificationUpdates
  var settingsIntent: SingleEvent<Intent>
  private val resultEvent = SingleEvent<Boolean>()

  init {
    // Throws if the application component is not set up yet, since the view model cannot get its
    // repositories without it.
    val component = this.getApplication<PostiApplication>().appComponent!!
    settingsRepository = component.settingsRepositoryProvider.get()
    dataManager = component.dataManagerProvider.get()
    val notificationManager = NotificationManagerCompat.from(app)
    notificationUpdates = NotificationUpdates(
      settingsRepository,
      notificationManager,
      app.packageName,
      app.applicationInfo.uid
    )
    // This is the same event object that the settings-screen intent is posted to below, so
    // observers of settingsIntent receive it.
    settingsIntent = notificationUpdates.settingsIntent
  }

  /**
   * Returns the one-shot events of this page.
   */
  override fun events(): SingleEvent<Boolean> = resultEvent

  /**
   * Returns the observable loading state.
   */
  override fun loadingState(): ObservableState<Boolean> = settingsRepository.loadingState

  /**
   * Returns the data in the form of an observable.
   */
  override fun settingsLiveData(): MutableLiveData<SettingsPage> = settingsRepository.liveDataSettings

  /**
   * Updates the given boolean [value] to the API, and sends a signal if intents are required to
   * enable notifications at the device level.
   */
  override fun setNotificationEnabled(id: String?, value: Boolean) {
    // Keep track of the update so we can fulfill it when the settings views returns from the
    // notification settings screen.
    notificationUpdates.pendingUpdate = PendingNotificationUpdate(id, value)

    // A disable is always sent. An enable is sent only when device-level notifications are already
    // on; otherwise the system settings screen is shown first.
    if ((notificationUpdates.areNotificationsEnabled() && value) || !value) {
      notificationUpdates.startApiUpdate(id, value)
    } else {
      // Notification are disabled, but we want to enable. Show settings view so user can
      // enable notifications from there if they want to.
      val intent = NotificationIntents.create(notificationUpdates.uid, notificationUpdates.packageName)
      notificationUpdates.settingsIntent.value = intent
    }
  }

  // Reload the settings to re-query the notifications state.
  override fun refreshSettings() {
    settingsRepository.reloadSettings()
  }

  /**
   * Get whether notifications are allowed.
   */
  fun getNotificationsAllowed(): Boolean? {
    // The reload may finish later, so the value read next can still be the previous settings page,
    // or null.
    dataManager.liveDataSettings.reloadSettings()
    val settingsPage = dataManager.liveDataSettings.liveDataSettings.value
    // Returns null when there is no page or no checkbox with that id.
    return (settingsPage?.elements?.filter { it.typename == "settingsCheckbox" }
      ?.find { (it as SettingsPage.Checkbox).id == "notificationSettingsAllowNotifications" } as SettingsPage.Checkbox?)?.value
  }

  /**
   * Registers the pending notification changes onto the API when resuming.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onFragmentResumed() {
    // A stored request is retried on every resume, for example after returning from the system
    // settings screen.
    notificationUpdates.pendingUpdate?.let {
      val asEnabled = it.enable && notificationUpdates.areNotificationsEnabled()
      val toUpdate = asEnabled || !it.enable
      if (toUpdate) {
        notificationUpdates.startApiUpdate(it.id, it.enable)
      } else {
        // Posting the same value again makes observers redraw. This resets a toggle the user
        // switched on while device notifications are still off.
        settingsRepository.liveDataSettings.postValue(settingsRepository.liveDataSettings.value)
      }
    }
  }
}
