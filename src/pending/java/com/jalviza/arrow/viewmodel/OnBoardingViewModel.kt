/*
 * Drives onboarding from two sources of truth. currentStep is the page among WELCOME, COOKIES and
 * TOKEN_CLAIM, and appState is the login phase with its error and URL. The loading, error, step,
 * URL, idle and page flags are maps of these two, so views observe derived values instead of
 * setting them. filterOnboardingSteps fills the visible step list and picks the first page.
 * loadLoginUrl then fetches the login URL, and claimToken exchanges the returned code for tokens,
 * both on the I/O scheduler, with their subscriptions cleared in onCleared.
 */
package com.jalviza.arrow.viewmodel

import analytics.AnalyticsUtil
import android.app.Application
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import base.BaseViewModel
import base.OnboardingState
import base.OnboardingStep
import base.Step
import com.jalviza.arrow.util.ObservableState
import com.jalviza.arrow.util.SchedulerProvider
import com.jalviza.arrow.util.SingleEvent
import com.jalviza.arrow.util.TokenHelper
import data.DataManager
import data.LanguageChanger
import fi.belmeno.posti.android.R
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import prefs.PreferenceHelper
import repository.LoginRepository
import repository.LoginRepositoryImpl
import repository.UserRepository

class OnBoardingViewModel(application: Application) : BaseViewModel(application), LifecycleObserver {
    private val currentStep = MutableLiveData<OnboardingStep>()
    /**
     * Falls back to 0 when the visible steps are not known yet. If the step is missing from the
     * list, indexOf gives -1.
     */
    val stepIndexState: LiveData<Int> = currentStep.map { visibleSteps.value?.indexOf(it) ?: 0 }
    /**
     * Filled only by filterOnboardingSteps. Once the cookie screen has been shown it holds
     * [WELCOME, TOKEN_CLAIM], so TOKEN_CLAIM maps to index 1; otherwise it maps to index 2.
     */
    private val visibleSteps = SingleEvent<List<OnboardingStep>>()
    val cookiesState: LiveData<Boolean> = currentStep.map { it == OnboardingStep.COOKIES }
    private lateinit var dataManager: DataManager
    lateinit var schedulerProvider: SchedulerProvider
    private lateinit var prefs: PreferenceHelper
    private lateinit var userRepository: UserRepository
    private lateinit var loginRepository: LoginRepository
    private lateinit var tokenHelper: TokenHelper
    lateinit var analyticsUtil: AnalyticsUtil
    private val stateObserver: Observer<OnboardingState>
    private val disposables: CompositeDisposable
    val languageState: ObservableState<String?>
    val languageNameState: ObservableState<String>
    val languageName: ObservableState<Boolean>
    val languageSelectedState: LiveData<Boolean>
    val appState: ObservableState<OnboardingState>
    val isLoading: LiveData<Boolean>
    val errorState: LiveData<String?>
    val stepState: LiveData<Step>
    val urlState: LiveData<String?>
    val tokenErrorState: LiveData<Boolean>
    val idleState: LiveData<Boolean>
    val welcomeState: LiveData<Boolean>

    /**
     * Dependencies are fetched before the states because languageState reads prefs and
     * languageNameState reads languageState, so these assignments must keep their order.
     */
    init {
        val injector = component()
        dataManager = injector.dataManagerProvider.get()
        schedulerProvider = injector.schedulerProviderProvider.get()
        prefs = injector.preferenceHelperProvider.get()
        userRepository = injector.userRepositoryProvider.get()
        loginRepository = injector.loginRepositoryProvider.get()
        tokenHelper = injector.tokenHelperProvider.get()
        analyticsUtil = injector.analyticsUtilProvider.get()
        // This observer does nothing. It exists only so that onCleared has an observer to remove.
        stateObserver = Observer<OnboardingState> { }
        disposables = CompositeDisposable()
        // The stored language may be null. Then languageSelectedState is false, and
        // getLanguageName's fallback gives the Finnish name.
        languageState = ObservableState<String?>(prefs.applicationLanguage)
        languageNameState = ObservableState(getLanguageName(languageState.value))
        languageName = ObservableState(false)
        languageSelectedState = languageState.map { !it.isNullOrEmpty() }
        // The initial DEFAULT step with no error makes idleState true, isLoading and
        // tokenErrorState false and errorState null until a load starts.
        appState = ObservableState(OnboardingState(Step.DEFAULT, null))
        // Only the two loading steps count as loading; the token error step does not.
        isLoading = appState.map { it.step == Step.LOADING_URL || it.step == Step.LOADING_TOKENS }
        errorState = appState.map { it.error }
        stepState = appState.map { it.step }
        urlState = appState.map { it.url }
        MutableLiveData<Unit>()
        tokenErrorState = appState.map { it.step == Step.ERROR_LOADING_TOKENS }
        idleState = appState.map { it.step == Step.DEFAULT }
        welcomeState = currentStep.map { it == OnboardingStep.WELCOME }
    }

    /**
     * Clearing the disposables drops a token claim or URL request still in flight, so its
     * callbacks no longer write to the states.
     */
    override fun onCleared() {
        disposables.clear()
        appState.removeObserver(stateObserver)
    }

    fun claimToken(incomingCode: String?) {
        // The loading state is set before the code is checked, so an empty code goes straight from
        // loading to the error state.
        appState.value = OnboardingState(Step.LOADING_TOKENS)
        // The page moves to TOKEN_CLAIM before the code is checked, so an error for an empty code
        // is shown on the token page.
        currentStep.value = OnboardingStep.TOKEN_CLAIM
        if (incomingCode.isNullOrEmpty()) {
            appState.value = OnboardingState(Step.ERROR_LOADING_TOKENS, getString(R.string.default_error_msg))
            return
        }
        // claimToken returns null when no PKCE secret is stored. That case becomes an error and
        // follows the same failure path as a network error.
        val claim = (loginRepository as LoginRepositoryImpl).claimToken(incomingCode)
            ?: Single.error<Boolean>(IllegalStateException("PKCE secret not available"))
        // These side effects sit upstream of observeOn, before results move to the UI scheduler,
        // so they use postValue. On failure the analytics are logged, then the error state is
        // posted, and onErrorReturn turns the error into false, so the empty subscriber never
        // receives an error. A success with true returns to DEFAULT and posts TOKEN_CLAIM again. A
        // success with false also logs a login and returns to DEFAULT, but leaves currentStep
        // unchanged.
        disposables.add(claim
            .doOnSuccess { logAnalyticsLogin(true) }
            .doOnError { logAnalyticsLogin(false) }
            .doOnError { error -> appState.postValue(OnboardingState(Step.ERROR_LOADING_TOKENS, error.message)) }
            .doOnSuccess { appState.postValue(OnboardingState(Step.DEFAULT, null)) }
            .onErrorReturn { false }
            .doOnSuccess { success -> if (success) currentStep.postValue(OnboardingStep.TOKEN_CLAIM) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe { })
    }

    /**
     * Maps a code to its label, for example "sv" to the Swedish one. Null or any other code, such
     * as "de", gets the Finnish label, and a failing resource lookup returns the literal Finnish
     * name.
     */
    fun getLanguageName(language: String?): String {
        return try {
            when (language) {
                "fi" -> getString(R.string.onboarding_language_fi)
                "en" -> getString(R.string.onboarding_language_en)
                "sv" -> getString(R.string.onboarding_language_sv)
                else -> getString(R.string.onboarding_language_fi)
            }
        } catch (ex: Exception) {
            "Suomi"
        }
    }

    /**
     * Each outcome sets the logged-in flag and logs exactly one event without parameters.
     */
    fun logAnalyticsLogin(success: Boolean) {
        if (success) {
            analyticsUtil.loggedIn(true)
            analyticsUtil.logEvent("login", null)
        } else {
            analyticsUtil.loggedIn(false)
            analyticsUtil.logEvent("login_fail", null)
        }
    }

    fun setLanguage(language: String?) {
        // The language is read and written through the application's preference helper, not
        // through the injected prefs field.
        val application = postiApp
        val pref = application.preferenceHelper.applicationLanguage
        // The stored preference and the locale change only when the language really differs, which
        // avoids resetting the locale needlessly.
        val isDifferentThanCurrentLanguage = pref != language
        if (isDifferentThanCurrentLanguage) {
            application.preferenceHelper.applicationLanguage = language
            LanguageChanger.instance.setLocale(application, language)
        }
        // This is compared separately from the preference because languageState may lag behind the
        // stored value.
        if (languageState.value != language) {
            languageNameState.value = getLanguageName(language)
            languageState.value = language
        }
        // languageName is set to false on every call, even when the language did not change.
        languageName.setValue(false)
    }

    fun filterOnboardingSteps() {
        val steps = listOf(OnboardingStep.WELCOME, OnboardingStep.COOKIES, OnboardingStep.TOKEN_CLAIM)
            .filter {
                if (it == OnboardingStep.COOKIES) {
                    // The cookies step is left out once the cookie screen has been shown.
                    !prefs.sharedPreferences.getBoolean("PREF_KEY_DISPLAYED_COOKIES", false)
                } else {
                    true
                }
            }
        // visibleSteps is set before currentStep because stepIndexState computes the index when
        // currentStep changes. In the other order it would index into the old list or fall back to
        // 0.
        visibleSteps.value = steps
        // first() is safe here because WELCOME and TOKEN_CLAIM always stay in the list.
        currentStep.value = steps.first()
    }

    /**
     * Unlike claimToken, a failure here stays in Step.DEFAULT and carries only the message, so
     * tokenErrorState stays false while errorState shows the message. Both callbacks come after
     * observeOn(schedulerProvider.ui()), so they set values directly.
     */
    fun loadLoginUrl() {
        appState.value = OnboardingState(Step.LOADING_URL)
        currentStep.value = OnboardingStep.TOKEN_CLAIM
        disposables.add((loginRepository as LoginRepositoryImpl).getLoginUrl()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ url ->
                appState.value = OnboardingState(Step.DEFAULT, null, url)
            }, { error ->
                appState.value = OnboardingState(Step.DEFAULT, error.message ?: getString(R.string.default_error_msg))
            }))
    }
}
