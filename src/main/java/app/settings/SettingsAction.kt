package app.settings

import settings.NavigationRule

/** The settings pages the main frame can open (NavigationLambda), with the page rule each opens. */
enum class SettingsAction(val rule: NavigationRule) {
    NAVIGATE_TO_LICENCES(NavigationRule.LICENCES),
    NAVIGATE_TO_NOTIFICATIONS(NavigationRule.NOTIFICATION),
    /**
     * Usage analytics opens the PERMISSIONS rule, not a page of its own.
     */
    NAVIGATE_TO_USAGE_ANALYTICS(NavigationRule.PERMISSIONS)
}
