package app.onboarding;

import android.content.Context;
import android.content.Intent;

import com.jalviza.arrow.ui.onboarding.HybridOnboardingActivity;

/** The hybrid (login) onboarding's start intent (used by NavigationLambda.ONBOARDING). */
public final class OnboardingIntents {
    /** loginRedirection: a login redirect URL whose code the onboarding claims, or null. */
    public static Intent create(Context context, String loginRedirection) {
        Intent intent = new Intent(context, HybridOnboardingActivity.class);
        // Without a redirect the extra is left out, not stored as null, so the activity finds no
        // EXTRA_LOGIN_REDIRECTION key.
        if (loginRedirection != null) {
            intent.putExtra("EXTRA_LOGIN_REDIRECTION", loginRedirection);
        }
        return intent;
    }
}
