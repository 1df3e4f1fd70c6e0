/*
 * Maps the onboarding view model's current screen to a display value, with kind choosing one of
 * eight lookups: title text, the targeting fragment, three drawable ids, body text, a secondary
 * button label or a primary button label. Each invoke reads currentScreen afresh and turns its
 * ordinal into a 1-based position, so the result follows whatever screen is current at call time.
 * Unmatched positions yield an empty string, 0 or null, depending on the lookup.
 */
package app.onboarding;

import com.jalviza.arrow.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TargetingLabelFunction extends Lambda implements Function1 {
    /**
     * Selects the lookup invoke performs: 0 to 6 each pick their own case, and any other value
     * falls to the primary button label lookup.
     */
    public final int kind;
    /**
     * View model that every lookup reads for currentScreen, getString, isLargeLayout and
     * targetingFragment; despite its name it holds an OnboardingViewModel.
     */
    public final OnboardingViewModel fragment;

    public TargetingLabelFunction(OnboardingViewModel onboardingViewModelVar, int n) {
        // Arity 1 matches Function1, but invoke never reads the argument it receives.
        super(1);
        this.kind = n;
        this.fragment = onboardingViewModelVar;
    }

    @Override
    public final Object invoke(Object object) {
        // n is the 1-based position of the current screen, -1 when none is set
        int n;
        switch (this.kind) {
            case 0: {
                OnboardingViewModel onboardingViewModel = this.fragment;
                OnboardingScreen onboardingScreen = (OnboardingScreen) onboardingViewModel.currentScreen.getValue();
                if (onboardingScreen == null) {
                    n = -1;
                } else {
                    // Ordinals start at 0, so the first screen is position 1; a null screen gives
                    // -1, which matches no branch and reaches the fallback return.
                    n = onboardingScreen.ordinal() + 1;
                }
                // Example: with the third screen current (ordinal 2), n is 3 and the consent title
                // string is returned.
                if (n == 1) {
                    return onboardingViewModel.getString(R.string.onboarding_language_title);
                } else if (n == 2) {
                    return onboardingViewModel.getString(R.string.common_button_close);
                } else if (n == 3) {
                    return onboardingViewModel.getString(R.string.onboarding_consent_title);
                } else if (n == 4) {
                    return onboardingViewModel.getString(2131951761);
                }
                // Positions outside 1 to 4, including the -1 for no screen, return an empty string
                // rather than null.
                return "";
            }
            // Unlike the other lookups this one can return null, so callers must accept a missing
            // fragment.
            case 1: {
                OnboardingViewModel onboardingViewModel = this.fragment;
                OnboardingScreen onboardingScreen = (OnboardingScreen) onboardingViewModel.currentScreen.getValue();
                // only the second screen carries the targeting fragment
                if (onboardingScreen == null || onboardingScreen.ordinal() != 1) return null;
                return onboardingViewModel.targetingFragment;
            }
            case 2: {
                OnboardingScreen onboardingScreen = (OnboardingScreen) this.fragment.currentScreen.getValue();
                if (onboardingScreen == null) {
                    n = -1;
                } else {
                    n = onboardingScreen.ordinal() + 1;
                }
                // The drawable lookups return resource ids, which invoke's Object return type
                // boxes to Integer; 0 marks a position with no image.
                if (n == 1) {
                    return R.drawable.onboarding_boxes;
                }
                if (n == 2) {
                    return R.drawable.onboarding_boxes_2;
                }
                if (n == 3) {
                    return R.drawable.onboarding_boxes_3;
                }
                if (n != 4) return 0;
                return R.drawable.onboarding_boxes_4;
            }
            case 3: {
                OnboardingViewModel onboardingViewModel = this.fragment;
                OnboardingScreen onboardingScreen = (OnboardingScreen) onboardingViewModel.currentScreen.getValue();
                if (onboardingScreen == null) {
                    n = -1;
                } else {
                    n = onboardingScreen.ordinal() + 1;
                }
                if (n == 1) {
                    return R.drawable.onboarding_person;
                }
                if (n == 2) {
                    return R.drawable.onboarding_person_notifications;
                }
                if (n == 3) {
                    return R.drawable.onboarding_person_consent;
                }
                if (n != 4) return 0;
                // Only the last screen consults isLargeLayout, choosing between two drawable ids;
                // positions 1 to 3 ignore it.
                return onboardingViewModel.isLargeLayout ? 2131231076 : 2131231085;
            }
            case 4: {
                OnboardingScreen onboardingScreen = (OnboardingScreen) this.fragment.currentScreen.getValue();
                if (onboardingScreen == null) {
                    n = -1;
                } else {
                    n = onboardingScreen.ordinal() + 1;
                }
                if (n == 1) {
                    return R.drawable.onboarding_boxes_2;
                }
                if (n == 2) {
                    return R.drawable.onboarding_boxes_3;
                }
                if (n == 3) {
                    return R.drawable.onboarding_boxes_4;
                }
                if (n != 4) return 0;
                // Same ids as case 2 moved one position earlier: position 1 here gives R.drawable.onboarding_boxes_2,
                // which case 2 gives for position 2.
                return 2131231090;
            }
            case 5: {
                OnboardingViewModel onboardingViewModel = this.fragment;
                OnboardingScreen onboardingScreen = (OnboardingScreen) onboardingViewModel.currentScreen.getValue();
                if (onboardingScreen == null) {
                    n = -1;
                } else {
                    n = onboardingScreen.ordinal() + 1;
                }
                if (n == 1) {
                    return onboardingViewModel.getString(R.string.onboarding_language_body);
                } else if (n == 2) {
                    return onboardingViewModel.getString(R.string.onboarding_notifications_body);
                } else if (n == 3) {
                    return onboardingViewModel.getString(R.string.onboarding_consent_body);
                } else if (n == 4) {
                    // On position 4 the body text depends on isLargeLayout, the same flag that
                    // steers the position-4 drawable and primary button label.
                    return onboardingViewModel.isLargeLayout == false ? onboardingViewModel.getString(2131951653) : onboardingViewModel.getString(2131951651);
                }
                return "";
            }
            case 6: {
                OnboardingViewModel onboardingViewModel = this.fragment;
                OnboardingScreen onboardingScreen = (OnboardingScreen) onboardingViewModel.currentScreen.getValue();
                if (onboardingScreen == null) {
                    n = -1;
                } else {
                    n = onboardingScreen.ordinal() + 1;
                }
                if (n == 1) {
                    return onboardingViewModel.getString(R.string.onboarding_skip);
                } else if (n == 2) {
                    return onboardingViewModel.getString(R.string.onboarding_not_now);
                } else if (n == 3) {
                    return onboardingViewModel.getString(R.string.onboarding_consent_skip);
                }
                // There is no position-4 entry here, so the last screen gets an empty secondary
                // label, as does a null screen.
                return "";
            }
            // Covers kind 7 and any kind outside 0 to 6, returning the primary button label for
            // the current screen.
            default: {
                OnboardingViewModel onboardingViewModel = this.fragment;
                OnboardingScreen onboardingScreen = (OnboardingScreen) onboardingViewModel.currentScreen.getValue();
                if (onboardingScreen == null) {
                    n = -1;
                } else {
                    n = onboardingScreen.ordinal() + 1;
                }
                if (n == 1) {
                    return onboardingViewModel.getString(R.string.onboarding_continue);
                } else if (n == 2) {
                    return onboardingViewModel.getString(R.string.onboarding_allow_notifications);
                } else if (n == 3) {
                    return onboardingViewModel.getString(R.string.onboarding_start);
                } else if (n == 4) {
                    return onboardingViewModel.isLargeLayout ? onboardingViewModel.getString(2131951652) : onboardingViewModel.getString(2131951654);
                }
                return "";
            }
        }
    }
}
