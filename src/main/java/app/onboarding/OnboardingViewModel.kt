package app.onboarding

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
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

    /** The page shown; the pictures and texts below follow it (TargetingLabelFunction). */
    @JvmField val currentScreen = MutableLiveData<OnboardingScreen>()
    val viewModelPER1 = currentScreen.map(TargetingLabelFunction(this, 3) as (OnboardingScreen) -> Int)
    val viewModelBOX2 = currentScreen.map(TargetingLabelFunction(this, 2) as (OnboardingScreen) -> Int)
    val viewModelBOX3 = currentScreen.map(TargetingLabelFunction(this, 4) as (OnboardingScreen) -> Int)
    val title = currentScreen.map(TargetingLabelFunction(this, 0) as (OnboardingScreen) -> String)
    val body = currentScreen.map(TargetingLabelFunction(this, 5) as (OnboardingScreen) -> String)
    val viewModelbuttonContinueTxt = currentScreen.map(TargetingLabelFunction(this, 7) as (OnboardingScreen) -> String)
    val viewModelbuttonPreviousTxt = currentScreen.map(TargetingLabelFunction(this, 6) as (OnboardingScreen) -> String)
    val viewModeljsonLiveData = MutableLiveData<OnboardingStep?>()
    /** The language page's choice: 0 Finnish, 1 Swedish, 2 English. */
    val languageIndex = MutableLiveData(LANGUAGES.indexOf(storage.applicationLanguage))

    /** TargetingLabelFunction's kind 1 (second page) and fourth-page labels read these; these pages use neither. */
    @JvmField val targetingFragment: Any? = null
    @JvmField val isLargeLayout = false

    /** true: the page was accepted, go on. */
    val consentState = SingleLiveEvent()
    /** true: the choices are stored, go on (the last page ends onboarding). */
    val settingsState = SingleLiveEvent()
    /** true: the user is identified. */
    val loginState = SingleLiveEvent()
    /** true: ask for the notification permission; false: notifications declined. */
    val userState = SingleLiveEvent()

    val mailboxConsent = CheckboxData(application.getString(R.string.onboarding_consent_checkbox))

    fun getOnboardingScreens(): ArrayList<OnboardingScreen> = ArrayList(OnboardingScreen.values().asList())

    fun showScreen(screen: OnboardingScreen, activity: NewUserOnboardingActivity) {
        currentScreen.value = screen
        viewModeljsonLiveData.value = if (screen == OnboardingScreen.CONSENT) OnboardingStep(listOf(mailboxConsent)) else null
    }

    fun getString(id: Int): String = getApplication<Application>().getString(id)

    fun setLanguage(language: String) {
        if (language != storage.applicationLanguage) storage.setApplicationLanguage(language)
        languageIndex.value = LANGUAGES.indexOf(language)
    }

    fun onPrimaryAction() {
        when (currentScreen.value) {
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
        if (currentScreen.value == OnboardingScreen.NOTIFICATIONS) userState.value = false
        if (currentScreen.value != OnboardingScreen.CONSENT) consentState.value = true
    }

    /** Tells the back end that onboarding is done (settings.onBoardingDone = true). */
    fun updateOnboardingDoneSetting(): Single<Boolean> =
        ((component.accountManagerProvider.get() as AccountManager)
            .updateSettings(UserSettings(onBoardingDone = true), SyncTask.SettingIDs.onBoardingDoneSetting) as Single<Any>)
            .map(LogConsumer.loggingResponse as io.reactivex.rxjava3.functions.Function<Any, Boolean>)
            .doOnError(LogConsumer.loggingError as io.reactivex.rxjava3.functions.Consumer<Throwable>)

    companion object {
        val LANGUAGES = listOf("fi", "sv", "en")
    }
}
