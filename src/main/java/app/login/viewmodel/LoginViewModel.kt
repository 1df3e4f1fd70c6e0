/*
 * Drives the login screen: it publishes which onboarding steps to show, keeps the selected
 * language and analytics consent, and runs the PKCE login through two RxJava chains.
 * requestLoginUrl creates a fresh verifier, stores it on the login repository and publishes a
 * state carrying the login page address. claimToken later reads that same secret to exchange the
 * returned token, loads the profile and syncs its language through LoginStepHandler, then
 * publishes success or an error. Most screen flags are LiveData mapped from stateData, stepTrigger
 * or languageData, so changing those three drives the UI.
 */
package app.login.viewmodel

import io.reactivex.rxjava3.core.Single
import app.analytics.AnalyticsUtil
import android.app.Application
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.Observer
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.responses.LoginUrlResponse
import com.jalviza.arrow.util.NonNullLiveData as DefaultLiveData
import com.jalviza.arrow.util.SingleLiveEvent as EventLiveData
import com.jalviza.arrow.util.SchedulerProvider
import app.checkout.AccountManager as DataManager
import app.checkout.PkceSecret
import app.di.DaggerAppComponent
import app.prefs.BundleStorage as PreferencesHelper
import app.auth.SsoLoginSession as LoginRemoteDataSource
import app.auth.SsoResponseMapper
import app.settings2.SsoTokenRepository as LoginRepository
import app.settings2.TokenSaveConsumer as LoginRepositoryCallback
import app.prefs.SettingsStore as SettingsRepository
import app.settings2.CallbackDispatcher
import com.jalviza.arrow.data.api.interceptors.ConnectivityAwareInterceptor
import com.jalviza.arrow.util.wrapContextWithLanguage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import qb.LogHolder
import retrofit2.HttpException
import java.security.SecureRandom

/**
 * ViewModel handling the login flow with welcome screen and cookie consent.
 * Manages step navigation, language selection, and analytics permissions.
 */
public class LoginViewModel(
    application: Application
) : BaseViewModel(application), androidx.lifecycle.LifecycleObserver {

    /**
     * The current step; stepContent, welcomeLiveData and isLastStep are all mapped from it.
     */
    val stepTrigger = MutableLiveData<LoginStep>()
    /** The page of the current step among the pages last published by updateVisibleSteps. */
    val stepContent = stepTrigger.map { (navigationEvent.value as List<*>?)?.indexOf(it)?.coerceAtLeast(0) ?: 0 }
    /**
     * stepContent's mapping reads this only when stepTrigger changes after construction, so it is
     * not read before this line has run.
     */
    val navigationEvent = EventLiveData()
    val welcomeLiveData = stepTrigger.map(LoginMappers.STEP_TO_WELCOME)
    /**
     * Set to true with postValue by LoginStepHandler when a login ends in any state other than
     * SUCCESS.
     */
    val loadingFlag = MutableLiveData<Boolean>()

    lateinit var dataManager: DataManager

    // Injected repositories
    private lateinit var schedulerProvider: SchedulerProvider
    private lateinit var prefs: PreferencesHelper
    private lateinit var settingsRepository: SettingsRepository
    lateinit var loginRepository: LoginRepository
    private lateinit var analyticsUtil: AnalyticsUtil

    /**
     * Must come before the property initializers below it, since languageData reads prefs during
     * construction and Kotlin runs init blocks and initializers in declaration order.
     */
    init {
        val component = getComponent() as DaggerAppComponent
        dataManager = component.accountManagerProvider.get() as DataManager
        schedulerProvider = component.schedulerProviderProvider.get() as SchedulerProvider
        prefs = component.bundleStorageProvider.get() as PreferencesHelper
        settingsRepository = component.settingsStoreProvider.get() as SettingsRepository
        loginRepository = component.loginRepositoryProvider.get() as LoginRepository
        analyticsUtil = component.analyticsUtilProvider.get() as AnalyticsUtil
    }

    private val stateObserver = Observer<LoginState> { }

    /** Subscriptions of this viewmodel, disposed when it is cleared */
    private val disposables = CompositeDisposable()

    // === Storage required for exposed data ===
    val languageData = DefaultLiveData(prefs.getApplicationLanguage())

    val languageNameData = DefaultLiveData(getLanguageName(languageData.value))
    val languageChangedFlag = DefaultLiveData(false)
    val isLanguageSelected = languageData.map(LoginMappers.LANGUAGE_TO_SELECTED)

    val stateData = DefaultLiveData(LoginState(LoginStatus.DEFAULT, null))
    val isLoading = stateData.map(LoginMappers.STATE_TO_LOADING)
    val isError = stateData.map(LoginMappers.STATE_TO_ERROR)
    val errorMessage = stateData.map(LoginMappers.STATE_TO_ERROR_MESSAGE)
    val isSuccess = stateData.map(LoginMappers.STATE_TO_SUCCESS)

    /** Created but never set in this version; HybridOnboardingActivity opens a URL it carries. */
    val retryState = MutableLiveData<String?>()

    val isRetryVisible = stateData.map(LoginMappers.STATE_TO_RETRY_VISIBLE)
    val isProgressVisible = stateData.map(LoginMappers.STATE_TO_PROGRESS_VISIBLE)
    val isLastStep = stepTrigger.map(LoginMappers.STEP_TO_LAST)
    // login: the login page's address, for HybridOnboardingActivity to open in LoginWebActivity
    val tokenState = stateData.map(LoginMappers.STATE_TO_URL)

    // Flow functions

    public override fun onCleared() {
        // Cancels any pending URL or token request so its result is not written after the view
        // model is cleared.
        disposables.clear()
        stateData.removeObserver(stateObserver)
    }

    fun getAnalyticsUtil(): AnalyticsUtil {
        return analyticsUtil
    }

    /**
     * Needs requestLoginUrl to have stored a PKCE secret on loginRepository first; without one the
     * chain starts with IllegalStateException and ends as a login error state.
     */
    fun claimToken(token: String?) {
        val redirectUri = LoginState(LoginStatus.LOADING_TOKENS)
        stateData.value = redirectUri

        // Navigate to token claim step
        stepTrigger.value = LoginStep.TOKEN_CLAIM

        // A null or empty token ends the flow at once with the default error, and no request is
        // made.
        if (token.isNullOrEmpty()) {
            stateData.value = LoginState(LoginStatus.ERROR_LOADING_TOKENS, getText(R.string.login_default_error))
            return
        }

        val repository = loginRepository
        J5.Logger.e()
        // Under PKCE this verifier has to be the one whose challenge requestLoginUrl sent.
        val secret = repository.pkceSecret
        val claim: Single<Any>? = if (secret != null) {
            val remote = repository.tokenSource as LoginRemoteDataSource
            val response = remote.loginService.claimToken(token, secret.verifier).singleOrError()
            val mapped = response.map(SsoResponseMapper.TOKEN_MAPPER)
                .subscribeOn(repository.scheduler)
                .observeOn(repository.mainScheduler)
            val stored = mapped.doOnSuccess(LoginRepositoryCallback(repository, 0))
            val checked = stored.doOnError(CallbackDispatcher.handler4)
            checked.map(CallbackDispatcher.handler5) as Single<Any>
        } else {
            null
        }
        val source = claim ?: Single.error<Any>(IllegalStateException("PKCE secret not available"))

        val tokensClaimed = source.doOnSuccess { J5.Logger.debug("tokens claimed") }
        // The stages run in order: tokens, then profile load (step 0), then language sync (step
        // 1). An error at any stage skips the rest and reaches the onErrorReturn below.
        val profileLoaded = tokensClaimed.flatMap(LoginStepHandler(this, 0))
        val languageSynced = profileLoaded.flatMap(LoginStepHandler(this, 1))
        val handled = languageSynced.flatMap { Single.just(LoginState(LoginStatus.SUCCESS)) }
        // Every failure, including a missing secret or missing profile settings, becomes an error
        // state here, so the subscriber never receives an error.
        val withFallback = handled.onErrorReturn { throwable -> toLoginError(throwable) }
        val resultHandled: Single<LoginState> = withFallback.doOnSuccess(LoginStepHandler(this, 2))
        val scheduled = resultHandled.subscribeOn(getSchedulerProvider().io())
        val observed = scheduled.observeOn(getSchedulerProvider().ui())
        val observer = observed.subscribe { state -> stateData.value = state }
        disposables.add(observer)
    }

    fun requestLoginUrl() {

        val orig_pair = LoginState(LoginStatus.LOADING_URL)
        stateData.value = orig_pair

        // Navigate to token claim step
        stepTrigger.value = LoginStep.TOKEN_CLAIM

        val repository = loginRepository
        J5.Logger.e()

        // New PKCE secret for this login attempt
        val bytes = ByteArray(32)
        SecureRandom().nextBytes(bytes)
        // Thirty-two random bytes encode to a 43-character verifier without padding, the shortest
        // length PKCE allows; flag value 11 combines URL_SAFE, NO_WRAP and NO_PADDING.
        val verifier: String = Base64.encodeToString(bytes, 11)
        val secret = PkceSecret(verifier)
        // Each call replaces the previous secret, so claimToken always uses the verifier from the
        // latest URL request.
        repository.pkceSecret = secret

        val remote = repository.tokenSource as LoginRemoteDataSource
        val storedLanguage = prefs.getApplicationLanguage()
        val language: String = if (!storedLanguage.isNullOrEmpty()) {
            prefs.getApplicationLanguage()
        } else {
            "fi"
        }
        // The secret's challenge is sent with method "S256", which names how the verifier given in
        // claimToken is checked against it.
        val loginUrl: Single<LoginUrlResponse> = remote.loginService.getLoginUrl(
            "https://account.example/app/login", secret.challenge, "S256", false, language, true
        ).singleOrError()
        val mapped = loginUrl.map(SsoResponseMapper.LOGIN_URL_MAPPER)
            .subscribeOn(repository.scheduler)
            .observeOn(repository.mainScheduler)
        val urlState = mapped.map(LoginTransforms.URL_TO_STATE)
        // Only the message from toLoginError is kept, and its status is replaced by
        // ERROR_LOADING_URL, so a URL failure is never reported as a token or profile error.
        val withFallback: Single<LoginState> = urlState.onErrorReturn { LoginState(LoginStatus.ERROR_LOADING_URL, toLoginError(it).error) }
        val scheduled = withFallback.subscribeOn(getSchedulerProvider().io())
        val observed = scheduled.observeOn(getSchedulerProvider().ui())
        // Handler type 3 falls into the consumer's default branch and only publishes the state.
        val observer = observed.subscribe(LoginStepHandler(this, 3))
        disposables.add(observer)
    }

    fun getSchedulerProvider(): SchedulerProvider {
        return schedulerProvider
    }

    /**
     * Maps "en" and "sv" to their names and every other code, null included, to the Finnish name;
     * if the resource lookup throws, the literal "Suomi" is returned.
     */
    fun getLanguageName(language: String?): String {
        var languageName = "Suomi"
        try {
            languageName = when (language) {
                "en" -> getText(R.string.onboarding_language_en)
                "sv" -> getText(R.string.onboarding_language_sv)
                else -> getText(R.string.onboarding_language_fi)
            }
        } catch (e: Exception) {
        }
        return languageName
    }

    /**
     * Set analytics preference.
     */
    fun setAnalyticsEnabled(enabled: Boolean) {
        val storage = settingsRepository
        storage.settingsPrefs.edit().putInt(storage.analyticsKey, if (enabled) 1 else 0).apply()
        getAnalyticsUtil().refreshConsent(enabled)
        // Once this flag is true, updateVisibleSteps drops the COOKIES step so the consent
        // question is not shown again; the login URL request then starts whichever choice was
        // made.
        prefs.prefs.edit().putBoolean("PREF_KEY_DISPLAYED_COOKIES", true).apply() // Mark that user has made a choice
        requestLoginUrl()
    }

    /**
     * Log login result to analytics and update the logged user property.
     */
    fun logLoginResult(success: Boolean) {
        // Records the outcome three ways: loggedState, the Firebase "logged" user property as "1"
        // or "0" (skipped when firebase is null), and a login or login_fail event.
        if (success) {
            val analytics = getAnalyticsUtil()
            analytics.loggedState = 1
            analytics.firebase?.setUserProperty("logged", 1.toString())
            getAnalyticsUtil().logEvent("login", null as android.os.Bundle?)
        } else {
            val analytics = getAnalyticsUtil()
            analytics.loggedState = 0
            analytics.firebase?.setUserProperty("logged", 0.toString())
            getAnalyticsUtil().logEvent("login_fail", null as android.os.Bundle?)
        }
    }

    /**
     * Set selected language and store it as the application language.
     */
    fun setLanguage(languageCode: String?) {
        val applicationContext: PostiApplication = theApplication
        val currentLanguage: String = applicationContext.preferenceHelper.getApplicationLanguage()
        // If language was changed outside the scope of this session reflect the change to PostiApplication
        if (currentLanguage != languageCode) {
            val applicationPrefs = applicationContext.preferenceHelper
            applicationPrefs.prefs.edit()
                .putString(applicationPrefs.context.getString(R.string.pref_locale), languageCode)
                .apply()
            wrapContextWithLanguage(applicationContext, languageCode ?: "fi")
        }
        // The name is set before the code, so when languageData observers run, languageNameData
        // already holds the new name.
        if (languageData.value != languageCode) {
            // Set language name to be used in UI elements
            val languageName = getLanguageName(languageCode)
            languageNameData.value = languageName
            // Set language code to be used in requests etc
            languageData.value = languageCode
        }
        // Cleared on every call, whether or not the language changed.
        languageChangedFlag.value = false
    }

    /**
     * Publish the login steps that should be shown.
     */
    fun updateVisibleSteps() {
        // The order is fixed. Before the consent choice the list is [WELCOME, COOKIES,
        // TOKEN_CLAIM] and TOKEN_CLAIM is page 2; afterwards it is [WELCOME, TOKEN_CLAIM] and
        // TOKEN_CLAIM is page 1.
        val orig_steps = listOf(LoginStep.WELCOME, LoginStep.COOKIES, LoginStep.TOKEN_CLAIM).filter { step ->
            if (step === LoginStep.COOKIES) {
                // if we've asked this already then don't show it
                if (prefs.prefs.getBoolean("PREF_KEY_DISPLAYED_COOKIES", false)) {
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

    /**
     * A failed login as a state (the claim chain's onErrorReturn): with tokens stored the profile
     * failed, else the tokens; the message says whether the network, the token or anything else
     * failed.
     */
    fun toLoginError(throwable: Throwable): LoginState {
        // The status comes from repository state at failure time, not from the exception: if a
        // token is stored, the failure counts as a profile error.
        val errorType = if (loginRepository.hasStoredToken()) {
            LoginStatus.ERROR_LOADING_PROFILE
        } else {
            LoginStatus.ERROR_LOADING_TOKENS
        }
        // For example, an HttpException with code 401 gives error_auth_token, while one with 500
        // falls to error_other.
        val message = when {
            throwable is ConnectivityAwareInterceptor.NoConnectivityException -> getText(com.jalviza.arrow.R.string.error_network_connectivity)
            (throwable is HttpException && throwable.code() == 401) -> getText(com.jalviza.arrow.R.string.error_auth_token)
            else -> getText(com.jalviza.arrow.R.string.error_other)
        }
        J5.Logger.w()
        return LoginState(errorType, message)
    }
}
