package app.onboarding

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.checkout.AccountManager
import app.di.DaggerAppComponent
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.UserSettings
import com.jalviza.arrow.data.model.AccountStatus
import com.jalviza.arrow.data.model.SyncTask
import com.jalviza.arrow.util.SingleLiveEvent
import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity
import io.reactivex.rxjava3.core.Single
import java.util.ArrayList

/**
 * New-user onboarding: the page shown, its texts and images, and the user's choices (language,
 * notifications, the electronic mailbox consent). The activity moves on when one of the event
 * states emits true.
 */
class OnboardingViewModel(application: Application) : AndroidViewModel(application) {
    private val component = (application as PostiApplication).appComponent as DaggerAppComponent
    private val storage = component.bundleStorage()

    val viewModelPER1 = MutableLiveData<Int>()
    val viewModelBOX2 = MutableLiveData<Int>()
    val viewModelBOX3 = MutableLiveData<Int>()
    val viewModeljsonLiveData = MutableLiveData<OnboardingStep?>()
    val viewModelbuttonContinueTxt = MutableLiveData<String>()
    val viewModelbuttonPreviousTxt = MutableLiveData<String>()

    /** true: the page was accepted, go on. */
    val consentState = SingleLiveEvent()
    /** true: the choices are stored, go on (the last page ends onboarding). */
    val settingsState = SingleLiveEvent()
    /** true: the user is identified. */
    val loginState = SingleLiveEvent()
    /** true: ask for the notification permission; false: notifications declined. */
    val userState = SingleLiveEvent()

    var currentScreen: OnboardingScreen? = null
    val mailboxConsent = CheckboxData(application.getString(R.string.onboarding_consent_checkbox))

    fun getOnboardingScreens(): ArrayList<OnboardingScreen> = ArrayList(OnboardingScreen.values().asList())

    fun showScreen(screen: OnboardingScreen, activity: NewUserOnboardingActivity) {
        currentScreen = screen
        viewModelPER1.value = screen.person
        viewModelBOX2.value = screen.leftBoxes
        viewModelBOX3.value = screen.rightBoxes
        viewModelbuttonContinueTxt.value = activity.getString(screen.continueText)
        viewModelbuttonPreviousTxt.value = activity.getString(screen.previousText)
        viewModeljsonLiveData.value = if (screen == OnboardingScreen.CONSENT) OnboardingStep(listOf(mailboxConsent)) else null
    }

    fun language(): String = storage.applicationLanguage

    fun setLanguage(language: String) {
        if (language != storage.applicationLanguage) storage.setApplicationLanguage(language)
    }

    fun onPrimaryAction() {
        when (currentScreen) {
            OnboardingScreen.NOTIFICATIONS -> userState.value = true
            OnboardingScreen.CONSENT -> {
                // The electronic mailbox consent is required to finish onboarding.
                if (!mailboxConsent.checked) {
                    Toast.makeText(getApplication(), R.string.onboarding_consent_required, Toast.LENGTH_LONG).show()
                    return
                }
                storage.putBoolean("PREF_KEY_ACCEPTS_TERMS", true)
                storage.prefs.edit().putString("PREF_KEY_ACCOUNT_STATUS", AccountStatus.Compelete.toString()).apply()
                settingsState.value = true
            }
            else -> consentState.value = true
        }
    }

    fun onSecondaryAction() {
        if (currentScreen == OnboardingScreen.NOTIFICATIONS) userState.value = false
        if (currentScreen != OnboardingScreen.CONSENT) consentState.value = true
    }

    /** Tells the back end that onboarding is done (settings.onBoardingDone = true). */
    fun updateOnboardingDoneSetting(): Single<Boolean> =
        ((component.accountManagerProvider.get() as AccountManager)
            .updateSettings(UserSettings(onBoardingDone = true), SyncTask.SettingIDs.onBoardingDoneSetting) as Single<*>)
            .map { true }
}
