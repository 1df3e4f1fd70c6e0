package app.login.viewmodel

/** The pages of the login onboarding, in the order LoginViewModel.updateVisibleSteps lists them. */
enum class LoginStep {
    WELCOME, COOKIES, TOKEN_CLAIM
}
