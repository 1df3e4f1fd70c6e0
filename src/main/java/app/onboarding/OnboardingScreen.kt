package app.onboarding

import com.jalviza.arrow.R

/** The pages of new-user onboarding, in order, with their texts and images. */
enum class OnboardingScreen(
    val title: Int, val body: Int, val continueText: Int, val previousText: Int,
    val person: Int, val leftBoxes: Int, val rightBoxes: Int
) {
    LANGUAGE(R.string.onboarding_language_title, R.string.onboarding_language_body, R.string.onboarding_continue,
        R.string.onboarding_skip, R.drawable.onboarding_person, R.drawable.onboarding_boxes, R.drawable.onboarding_boxes),
    NOTIFICATIONS(R.string.onboarding_notifications_title, R.string.onboarding_notifications_body,
        R.string.onboarding_allow_notifications, R.string.onboarding_not_now,
        R.drawable.onboarding_person, R.drawable.onboarding_boxes, R.drawable.onboarding_boxes),
    CONSENT(R.string.onboarding_consent_title, R.string.onboarding_consent_body, R.string.onboarding_start,
        R.string.onboarding_skip, R.drawable.onboarding_person, R.drawable.onboarding_boxes, R.drawable.onboarding_boxes)
}

/** The consent checkboxes of the last page (a non-null step marks the last page). */
class OnboardingStep(val checkboxes: List<CheckboxData>)
