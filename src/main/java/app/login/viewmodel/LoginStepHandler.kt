/*
 * Implements the steps of the login view model's RxJava chains in one class, and the integer type
 * picks the behaviour. As a function, type 0 turns the claimed token into a fetched and saved user
 * profile, and other types bring the profile's language setting in line with the selected
 * language. As a consumer, type 2 records the login outcome and other types publish a state.
 */
package app.login.viewmodel

import io.reactivex.rxjava3.core.Single
import com.jalviza.arrow.data.api.GraphQLResponse
import com.jalviza.arrow.data.api.LOGIN_USERINFO_REQUEST
import com.jalviza.arrow.data.api.UserInfoResponse
import com.jalviza.arrow.data.api.UserSettings
import com.jalviza.arrow.data.model.SyncTask
import com.jalviza.arrow.data.model.UserProfile
import app.login.viewmodel.LoginResponseMappers as UserProfileMappers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Steps of the login view model's chains, selected by [type]:
 * 0 loads the user profile, 1 syncs the selected language to the profile settings,
 * 2 handles the login result and any other value publishes the login state.
 */
class LoginStepHandler(val viewModel: LoginViewModel, val type: Int) : io.reactivex.rxjava3.functions.Consumer<LoginState>, io.reactivex.rxjava3.functions.Function<Any, Single<Any>> {

    override fun accept(state: LoginState) {
        when (type) {
            // Runs before the claim chain's observeOn(ui), so it is not tied to the main thread;
            // loadingFlag is therefore updated with postValue.
            2 -> {
                val loginState = state as LoginState
                if (loginState.status != LoginStatus.SUCCESS) {
                    viewModel.loadingFlag.postValue(true)
                    viewModel.logLoginResult(false)
                } else {
                    viewModel.logLoginResult(true)
                }
            }
            else -> {
                val loginState = state as LoginState
                viewModel.stateData.value = loginState
            }
        }
    }

    override fun apply(input: Any): Single<Any> {
        return when (type) {
            0 -> handleSsoLogin(input as Boolean)
            else -> handleLogin(input as UserProfile)
        }
    }

    private fun handleSsoLogin(loggedIn: Boolean): Single<Any> {
        val dataManager = viewModel.dataManager
        val token = dataManager.credentialsStore.getIdToken()
        val userProfileBody = LOGIN_USERINFO_REQUEST.toRequestBody(LOGIN_USERINFO_REQUEST.toMediaTypeOrNull())
        val userProfile: Single<Response<GraphQLResponse<UserInfoResponse>>> =
            dataManager.graphqlService.getUserProfile(token, userProfileBody)
        val sso_login = userProfile.map(UserProfileMappers.USER_INFO)
        // The profile is kept for the signed-in user.
        val posti: Single<Any> = sso_login.doOnSuccess { dataManager.preferences.saveUserProfile(it) }.map { it }
        return posti.subscribeOn(viewModel.getSchedulerProvider().io())
    }

    private fun handleLogin(userProfile: UserProfile): Single<Any> {
        // Throws if the profile has no settings; RxJava's flatMap turns this into an error, which
        // the claim chain's onErrorReturn maps to a login error state.
        val settings: UserSettings = userProfile.settings!!
        val selectedLanguage = viewModel.languageData.value
        val settingsLanguage = settings.language
        // A stored "fi" with "en" selected sends an update, while a null, blank or equal stored
        // language skips the request.
        val languageSync: Single<Boolean> = if (!settingsLanguage.isNullOrBlank() && settings.language != selectedLanguage) {
            val dataManager = viewModel.dataManager
            val update = dataManager.updateSettings(settings.copy(selectedLanguage), SyncTask.SettingIDs.languageSetting)
            (update as Single<GraphQLResponse<com.jalviza.arrow.data.api.SettingsResponse>>)
                .map(LoginTransforms.SETTINGS_SAVED).doOnError(LoginTransforms.SETTINGS_SYNC)
                .onErrorReturn { false }
        } else {
            Single.just(true)
        }
        // The sync result is dropped, and a failed update has already become false, so the profile
        // passes on whether or not the language was saved.
        val withProfile: Single<Any> = languageSync.map { userProfile }
        return withProfile.subscribeOn(viewModel.getSchedulerProvider().io())
    }
}
