package app.login.viewmodel

import N8.y_2
import a9.G1_2
import analytics.AnalyticsUtil
import android.app.Application
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.data.api.responses.LoginUrlResponse
import com.jalviza.arrow.util.DefaultLiveData
import com.jalviza.arrow.util.EventLiveData
import com.jalviza.arrow.util.SchedulerProvider
import com.jalviza.arrow.util.Utils
import data.DataManager
import app.checkout.PkceSecret
import fallback.ErrorFallback
import handlers.StepMapper
import handlers.TokenErrorHandler
import locale.LocaleHelper
import observers.StateObserver
import prefs.PreferencesHelper
import remote.LoginRemoteDataSource
import remote.LoginResponseMappers
import repository.LoginRepository
import repository.LoginRepositoryCallback
import repository.SettingsRepository
import repository.TokenTransforms
import java.security.SecureRandom

/**
 * ViewModel handling the login flow with welcome screen and cookie consent.
 * Manages step navigation, language selection, and analytics permissions.
 */
public class LoginViewModel(
    application: Application
) : BaseViewModel(application), androidx.lifecycle.q_2 {

    val stepTrigger = MutableLiveData<LoginStep>()
    val stepContent = Transformations.map(stepTrigger, StepMapper(this, 18))
    val navigationEvent = EventLiveData()
    val welcomeLiveData = Transformations.map(stepTrigger, LoginMappers.STEP_TO_WELCOME)
    val loadingFlag = MutableLiveData<Boolean>()

    lateinit var dataManager: DataManager

    // Injected repositories
    private lateinit var schedulerProvider: SchedulerProvider
    private lateinit var prefs: PreferencesHelper
    private lateinit var settingsRepository: SettingsRepository
    private lateinit var loginRepository: LoginRepository
    private lateinit var utils: Utils
    private lateinit var analyticsUtil: AnalyticsUtil

    init {
        val component = getAppComponent()
        dataManager = component.dataManagerProvider.get()
        schedulerProvider = component.schedulerProviderProvider.get()
        prefs = component.prefsProvider.get()
        settingsRepository = component.settingsRepositoryProvider.get()
        loginRepository = component.loginRepositoryProvider.get()
        utils = component.utilsProvider.get()
        analyticsUtil = component.analyticsUtilProvider.get()
    }

    /**
     * Removed from stateData when the view model is cleared.
     */
    private val stateObserver = StateObserver(2)

    /** Subscriptions of this viewmodel, disposed when it is cleared */
    private val disposables = O8.b_2(0)

    // === Storage required for exposed data ===
    val languageData = DefaultLiveData(prefs.getApplicationLanguage())

    /**
     * Depends on languageData, so it must stay declared after it.
     */
    val languageNameData = DefaultLiveData(getLanguageName(languageData.value))
    val languageChangedFlag = DefaultLiveData(false)
    val isLanguageSelected = Transformations.map(languageData, LoginMappers.LANGUAGE_TO_SELECTED)

    val stateData = DefaultLiveData(LoginState(LoginStatus.DEFAULT, null))
    val isLoading = Transformations.map(stateData, LoginMappers.STATE_TO_LOADING)
    val isError = Transformations.map(stateData, LoginMappers.STATE_TO_ERROR)
    val errorMessage = Transformations.map(stateData, LoginMappers.STATE_TO_ERROR_MESSAGE)
    val isSuccess = Transformations.map(stateData, LoginMappers.STATE_TO_SUCCESS)

    init {
        // Created but never kept
        MutableLiveData<Any>()
    }

    val isRetryVisible = Transformations.map(stateData, LoginMappers.STATE_TO_RETRY_VISIBLE)
    val isProgressVisible = Transformations.map(stateData, LoginMappers.STATE_TO_PROGRESS_VISIBLE)
    val isLastStep = Transformations.map(stepTrigger, LoginMappers.STEP_TO_LAST)

    // Flow functions

    public override fun onCleared() {
        disposables.d()
        stateData.removeObserver(stateObserver)
    }

    fun getAnalyticsUtil(): AnalyticsUtil {
        return analyticsUtil
    }

    fun claimToken(token: String?) {
        val redirectUri = LoginState(LoginStatus.LOADING_TOKENS)
        stateData.value = redirectUri

        // Navigate to token claim step
        stepTrigger.value = LoginStep.TOKEN_CLAIM

        // A missing token ends the flow with an error state before any request or use of the PKCE
        // secret.
        if (token.isNullOrEmpty()) {
            stateData.value = LoginState(LoginStatus.ERROR_LOADING_TOKENS, getString(2131951735))
            return
        }

        val repository = loginRepository
        qb.a_2.a.e()
        val secret = repository.pkceSecret
        // The verifier comes from the secret stored by requestLoginUrl; without it the chain
        // starts with an IllegalStateException, which the fallback handles.
        val claim: y_2<*>? = if (secret != null) {
            val remote = repository.remote as LoginRemoteDataSource
            val response = remote.service.claimToken(token, secret.verifier)
            val mapped = b9.h_2(response, LoginResponseMappers.CLAIM, 1)
                .h(repository.subscribeScheduler)
                .e(repository.observeScheduler)
            val stored = b9.e_2(mapped, LoginRepositoryCallback(repository, 0), 3)
            val checked = b9.e_2(stored, TokenTransforms.STORE, 1)
            b9.h_2(checked, TokenTransforms.TO_RESULT, 1)
        } else {
            null
        }
        val source = claim ?: y_2.c(IllegalStateException("PKCE secret not available"))

        // Order matters: tokens are claimed, then the profile is loaded, then the language is
        // synced, and only then is the result handled.
        val tokensClaimed = b9.e_2(source, LoginViewModelCallback(this, 0), 3)
        val profileLoaded = b9.h_2(tokensClaimed, LoginStepHandler(this, 0), 0)
        val languageSynced = b9.h_2(profileLoaded, LoginStepHandler(this, 1), 0)
        val handled = b9.h_2(languageSynced, LoginViewModelCallback(this, 1), 0)
        // Errors from any earlier step become a state through TokenErrorHandler, so the result
        // step always receives a LoginState.
        val withFallback = G1_2(handled, TokenErrorHandler(this, 26), null)
        val resultHandled: y_2<*> = b9.e_2(withFallback, LoginStepHandler(this, 2), 3)
        val scheduled = resultHandled.h(getSchedulerProvider().io())
        // Work runs on the io scheduler and results are delivered on the ui scheduler, where
        // LiveData values are set.
        val observed = scheduled.e(getSchedulerProvider().ui())
        val observer = V8.h_2(1, LoginViewModelCallback(this, 2), S8.j_2.e)
        observed.f(observer)
        // Keeping the observer lets onCleared dispose a request still in flight.
        disposables.c(observer)
    }

    fun requestLoginUrl() {

        val orig_pair = LoginState(LoginStatus.LOADING_URL)
        stateData.value = orig_pair

        // Navigate to token claim step
        stepTrigger.value = LoginStep.TOKEN_CLAIM

        val repository = loginRepository
        qb.a_2.a.e()

        // New PKCE secret for this login attempt
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        // Base64 flags 11 combine URL-safe, no padding and no wrap, giving 43 characters for 32
        // bytes.
        val verifier: String = Base64.encodeToString(bytes, 11)
        val secret = PkceSecret(verifier)
        repository.pkceSecret = secret

        val remote = repository.remote as LoginRemoteDataSource
        val storedLanguage = remote.prefs.getApplicationLanguage()
        // Falls back to "fi" when no application language is stored.
        val language: String = if (!storedLanguage.isNullOrEmpty()) {
            remote.prefs.getApplicationLanguage()
        } else {
            "fi"
        }
        val loginUrl: y_2<LoginUrlResponse> = remote.service.getLoginUrl(
            "https://account.example/app/login", secret.challenge, "S256", false, language, true
        )
        val mapped = b9.h_2(loginUrl, LoginResponseMappers.LOGIN_URL, 1)
            .h(repository.subscribeScheduler)
            .e(repository.observeScheduler)
        val urlState = b9.h_2(mapped, LoginTransforms.URL_TO_STATE, 1)
        // Failures while loading the URL become an error state through ErrorFallback.
        val withFallback: y_2<*> = G1_2(urlState, ErrorFallback(27), null)
        val scheduled = withFallback.h(getSchedulerProvider().io())
        val observed = scheduled.e(getSchedulerProvider().ui())
        // Type 3 of LoginStepHandler publishes the resulting state to stateData.
        val observer = V8.h_2(1, LoginStepHandler(this, 3), S8.j_2.e)
        observed.f(observer)
        disposables.c(observer)
    }

    fun getSchedulerProvider(): SchedulerProvider {
        return schedulerProvider
    }

    fun getLanguageName(language: String?): String {
        // Kept as the result if reading the resource throws; any code other than "en" or "sv" gets
        // the default name resource.
        var languageName = "Suomi"
        try {
            languageName = when (language) {
                "en" -> getString(2131952023)
                "sv" -> getString(2131952025)
                else -> getString(2131952024)
            }
        } catch (e: Exception) {
        }
        return languageName
    }

    /**
     * Set analytics preference.
     */
    fun setAnalyticsEnabled(enabled: Boolean) {
        val storage = settingsRepository.storage
        // The analytics choice is stored as 1 or 0, and consent is refreshed after the write.
        storage.preferences.edit().putInt(storage.analyticsKey, if (enabled) 1 else 0).apply()
        getAnalyticsUtil().refreshConsent()
        // This flag hides the cookie step in updateVisibleSteps, so it is set here before the
        // login starts.
        prefs.preferences.edit().putBoolean("PREF_KEY_DISPLAYED_COOKIES", true).apply() // Mark that user has made a choice
        requestLoginUrl()
    }

    /**
     * Log login result to analytics and update the logged user property.
     */
    fun logLoginResult(success: Boolean) {
        if (success) {
            val analytics = getAnalyticsUtil()
            analytics.loggedState = 1
            analytics.firebaseAnalytics?.setUserProperty("logged", 1.toString())
            getAnalyticsUtil().logEvent("login", null)
        } else {
            val analytics = getAnalyticsUtil()
            analytics.loggedState = 0
            analytics.firebaseAnalytics?.setUserProperty("logged", 0.toString())
            getAnalyticsUtil().logEvent("login_fail", null)
        }
    }

    /**
     * Set selected language and store it as the application language.
     */
    fun setLanguage(languageCode: String?) {
        val applicationContext: PostiApplication = postiApplication
        val currentLanguage: String = applicationContext.getPreferencesHelper().getApplicationLanguage()
        // If language was changed outside the scope of this session reflect the change to PostiApplication
        if (currentLanguage != languageCode) {
            val applicationPrefs = applicationContext.getPreferencesHelper()
            applicationPrefs.preferences.edit()
                .putString(applicationPrefs.context.getString(2131952137), languageCode)
                .apply()
            LocaleHelper.getInstance().setLocale(applicationContext, languageCode)
        }
        // Name and code are published only on change, avoiding extra observer updates.
        if (languageData.value != languageCode) {
            // Set language name to be used in UI elements
            val languageName = getLanguageName(languageCode)
            languageNameData.value = languageName
            // Set language code to be used in requests etc
            languageData.value = languageCode
        }
        // Cleared on every call, even when the language did not change.
        languageChangedFlag.value = false
    }

    /**
     * Publish the login steps that should be shown.
     */
    fun updateVisibleSteps() {
        // The order WELCOME, COOKIES, TOKEN_CLAIM is kept; the cookie step is dropped once the
        // choice has been stored.
        val orig_steps = listOf(LoginStep.WELCOME, LoginStep.COOKIES, LoginStep.TOKEN_CLAIM).filter { step ->
            if (step === LoginStep.COOKIES) {
                // if we've asked this already then don't show it
                if (prefs.preferences.getBoolean("PREF_KEY_DISPLAYED_COOKIES", false)) {
                    false
                } else {
                    true
                }
            } else {
                true
            }
        }
        navigationEvent.value = orig_steps
    }
}
