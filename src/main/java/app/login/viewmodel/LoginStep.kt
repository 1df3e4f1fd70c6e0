package app.login.viewmodel

/**
 * The pages of the login onboarding; the order of the constants is the one LoginStepSwitchMap's
 * indices imply (LoginViewModel.updateVisibleSteps lists them in page order).
 */
enum class LoginStep {
    /**
     * Reordering changes the ordinals that the step indices rely on.
     */
    COOKIES, WELCOME, TOKEN_CLAIM
}
