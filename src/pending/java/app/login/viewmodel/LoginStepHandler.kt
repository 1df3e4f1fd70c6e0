package app.login.viewmodel

import N8.y_2
import a9.G1_2
import a9.g1_2
import com.jalviza.arrow.data.api.GraphQLResponse
import com.jalviza.arrow.data.api.LOGIN_USERINFO_REQUEST
import com.jalviza.arrow.data.api.UserInfoResponse
import com.jalviza.arrow.data.api.UserSettings
import com.jalviza.arrow.data.model.SyncTask
import com.jalviza.arrow.data.model.UserProfile
import data.UserProfileMappers
import fallback.ErrorFallback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Steps of the login view model's chains, selected by [type]:
 * 0 loads the user profile, 1 syncs the selected language to the profile settings,
 * 2 handles the login result and any other value publishes the login state.
 */
class LoginStepHandler(val viewModel: LoginViewModel, val type: Int) : Q8.n<Any>, Q8.f_2<Any, Any> {

    /**
     * Type 2 reacts to the result without changing state; every type other than 2 publishes the
     * received state as is.
     */
    override fun a(state: Any) {
        when (type) {
            2 -> {
                val loginState = state as LoginState
                // Any status other than SUCCESS counts as a failed login, raises the loading flag
                // and logs a failure event.
                if (loginState.status != LoginStatus.SUCCESS) {
                    viewModel.loadingFlag.value = true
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

    /**
     * Type 0 expects the Boolean from the token claim and type 1 expects the loaded profile; any
     * other input type fails the cast.
     */
    override fun apply_2(input: Any): Any {
        return when (type) {
            0 -> handleSsoLogin(input as Boolean)
            else -> handleLogin(input as UserProfile)
        }
    }

    private fun handleSsoLogin(loggedIn: Boolean): y_2<*> {
        val dataManager = viewModel.dataManager
        val token = dataManager.session.getAccessToken()
        // The user info query is sent as a request body whose media type is derived from the same
        // constant.
        val userProfileBody = LOGIN_USERINFO_REQUEST.toRequestBody(LOGIN_USERINFO_REQUEST.toMediaTypeOrNull())
        val userProfile: y_2<Response<GraphQLResponse<UserInfoResponse>>> =
            dataManager.api.getUserProfile(token, userProfileBody)
        val sso_login = b9.h_2(userProfile, UserProfileMappers.USER_INFO, 1)
        val posti: y_2<*> = b9.e_2(sso_login, g1_2(dataManager, 13), 3)
        return posti.h(viewModel.getSchedulerProvider().io())
    }

    private fun handleLogin(userProfile: UserProfile): y_2<*> {
        val settings: UserSettings = userProfile.settings
        val selectedLanguage = viewModel.languageData.value
        val settingsLanguage = settings.language
        // Settings are pushed only when the profile has a non-blank language that differs from the
        // selected one; otherwise the chain continues with true.
        val languageSync: y_2<*> = if (!settingsLanguage.isNullOrBlank() && settings.language != selectedLanguage) {
            val dataManager = viewModel.dataManager
            // The copy carries the currently selected language, which may be null if none is set.
            val update = dataManager.updateSettings(settings.copy(selectedLanguage), SyncTask.SettingIDs.languageSetting)
            // A failed settings update is routed to ErrorFallback instead of ending the login
            // chain.
            G1_2(
                b9.e_2(b9.h_2(update, LoginTransforms.SETTINGS_SAVED, 1), LoginTransforms.SETTINGS_SYNC, 1),
                ErrorFallback(28), null
            )
        } else {
            y_2.d(true)
        }
        // The profile is passed on after the language step so the next stage still receives it.
        val withProfile: y_2<*> = b9.h_2(languageSync, P.a_2(userProfile, 3), 1)
        return withProfile.h(viewModel.getSchedulerProvider().io())
    }
}
