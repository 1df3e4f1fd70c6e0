package app.login.viewmodel

/**
 * Where the login stands (LoginState.code): the login URL being loaded or loaded, the tokens being
 * claimed, the profile loaded (SUCCESS), or the step that failed.
 */
enum class LoginStatus {
    DEFAULT, LOADING_URL, URL_LOADED, ERROR_LOADING_URL, LOADING_TOKENS, ERROR_LOADING_TOKENS, ERROR_LOADING_PROFILE, SUCCESS
}
