package app.login.viewmodel

import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.GraphQLResponse
import com.jalviza.arrow.data.api.SettingsResponse
import com.jalviza.arrow.data.api.UserInfoResponse
import com.jalviza.arrow.data.model.UserProfile
import com.jalviza.arrow.util.logError
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import retrofit2.HttpException
import retrofit2.Response

/** LoginViewModel's LiveData mappings (named from the view model's fields). */
object LoginMappers {
    /** The title (string resource) of the login step's page. */
    @JvmField val STEP_TO_WELCOME: (LoginStep) -> Int = {
        when (it) {
            // Kotlin requires this when to be exhaustive, so a new LoginStep fails to compile
            // until it gets a title here.
            LoginStep.WELCOME -> R.string.login_welcome_title
            LoginStep.COOKIES -> R.string.login_cookies_title
            LoginStep.TOKEN_CLAIM -> R.string.login_title
        }
    }
    /**
     * Null and "" both mean no language is selected.
     */
    @JvmField val LANGUAGE_TO_SELECTED: (String?) -> Boolean = { !it.isNullOrEmpty() }
    @JvmField val STATE_TO_LOADING: (LoginState) -> Boolean =
        { it.code == LoginStatus.LOADING_URL || it.code == LoginStatus.LOADING_TOKENS }
    /**
     * Any status whose name starts with ERROR counts, so new ERROR_ constants are covered without
     * changes here.
     */
    @JvmField val STATE_TO_ERROR: (LoginState) -> Boolean = { it.code.name.startsWith("ERROR") }
    /**
     * Error text appears only in error states; otherwise it is null even when set.
     */
    @JvmField val STATE_TO_ERROR_MESSAGE: (LoginState) -> String? = { if (it.code.name.startsWith("ERROR")) it.error else null }
    @JvmField val STATE_TO_SUCCESS: (LoginState) -> Boolean = { it.code == LoginStatus.SUCCESS }
    /**
     * Retry shows exactly when an error does, and progress exactly when loading.
     */
    @JvmField val STATE_TO_RETRY_VISIBLE: (LoginState) -> Boolean = STATE_TO_ERROR
    @JvmField val STATE_TO_PROGRESS_VISIBLE: (LoginState) -> Boolean = STATE_TO_LOADING
    @JvmField val STEP_TO_LAST: (LoginStep) -> Boolean = { it == LoginStep.TOKEN_CLAIM }
    /** The login page's address once it is loaded (the state's param). */
    @JvmField val STATE_TO_URL: (LoginState) -> String? = { if (it.code == LoginStatus.URL_LOADED) it.param else null }
}

/** Steps of LoginViewModel's chains. */
object LoginTransforms {
    /**
     * The emitted value must be a String, or a ClassCastException fails the chain.
     */
    @JvmField val URL_TO_STATE = Function<Any, LoginState> { LoginState(LoginStatus.URL_LOADED, null, it as String) }
    /** True when the settings update came back without GraphQL errors. */
    @JvmField val SETTINGS_SAVED = Function<GraphQLResponse<SettingsResponse>, Boolean> { it.errors.isNullOrEmpty() }
    @JvmField val SETTINGS_SYNC = Consumer<Throwable> { logError("syncLanguage", it) }
}

/** Maps the user-info query's answer (the sign-in service's answers: app.auth.SsoResponseMapper). */
object LoginResponseMappers {
    /** The user's profile from the user-info answer; an HTTP error fails the chain. */
    @JvmField val USER_INFO = Function<Response<GraphQLResponse<UserInfoResponse>>, UserProfile> {
        // A missing body or data throws an HttpException built from the response.
        val info = it.body()?.data ?: throw HttpException(it)
        UserProfile(info.serviceKeys, info.marketingPermissions, info.settings)
    }
}
