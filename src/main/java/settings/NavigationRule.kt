package settings

/** Which page SettingsActivity opens first (its "NavigationRule" extra; none means DEFAULT). */
enum class NavigationRule {
    /**
     * Declaration order gives ordinals 0 to 3, with DEFAULT first.
     */
    DEFAULT, NOTIFICATION, PERMISSIONS, LICENCES
}
