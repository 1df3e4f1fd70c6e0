package app.onboarding

/** The pages of new-user onboarding, in order; their texts and images come from TargetingLabelFunction. */
enum class OnboardingScreen { LANGUAGE, NOTIFICATIONS, CONSENT }

/** The consent checkboxes of the last page (a non-null step marks the last page). */
class OnboardingStep(val checkboxes: List<CheckboxData>)
