/*
 * Reacts to the onboarding language toggle group. When a button becomes checked, it styles that
 * button with the tint and text colors supplied at construction, then stores the matching language
 * code in the OnboardingFragment's view model. The English, Finnish and Swedish buttons map to
 * "en", "fi" and "sv"; any other checked id does nothing. The fragment's binding is read on each
 * event and must be non-null.
 */
package app.onboarding;

import android.content.res.ColorStateList;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.jalviza.arrow.R;

import app.binding.OnboardingBinding;
import J5.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final OnboardingFragment fragment;
    public final ColorStateList backgroundTint;
    public final ColorStateList textColor;

    public LanguageToggleListener(OnboardingFragment onboardingFragment, ColorStateList backgroundTint, ColorStateList textColor) {
        this.fragment = onboardingFragment;
        this.backgroundTint = backgroundTint;
        this.textColor = textColor;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        OnboardingFragment onboardingFragment = this.fragment;
        Intrinsics.checkNotNullParameter(onboardingFragment, "this$0");
        // Uncheck events are ignored, so this listener never restores the colors of the button
        // that loses its check; only the newly checked button is restyled.
        if (isChecked) {
            ColorStateList backgroundTint = this.backgroundTint;
            ColorStateList colorStateList = this.textColor;
            // The ids are tested in the order En, Fi, Sv; an id that matches none reaches the
            // plain return without logging or changing the language.
            if (checkedId != R.id.buttonEn) {
                if (checkedId != R.id.buttonFi) {
                    if (checkedId == R.id.buttonSv) {
                        Logger.log();
                        // binding is fetched again before each use, and checkNotNull throws
                        // NullPointerException if it has been cleared.
                        OnboardingBinding onboardingBinding = onboardingFragment.binding;
                        Intrinsics.checkNotNull(onboardingBinding);
                        ((MaterialButton) onboardingBinding.buttonSv).setBackgroundTintList(backgroundTint);
                        OnboardingBinding onboardingBinding2 = onboardingFragment.binding;
                        Intrinsics.checkNotNull(onboardingBinding2);
                        ((MaterialButton) onboardingBinding2.buttonSv).setTextColor(colorStateList);
                        onboardingFragment.getViewModel().setLanguage("sv");
                        return;
                    }
                    return;
                }
                Logger.log();
                OnboardingBinding onboardingBinding3 = onboardingFragment.binding;
                Intrinsics.checkNotNull(onboardingBinding3);
                ((MaterialButton) onboardingBinding3.buttonFi).setBackgroundTintList(backgroundTint);
                OnboardingBinding onboardingBinding4 = onboardingFragment.binding;
                Intrinsics.checkNotNull(onboardingBinding4);
                ((MaterialButton) onboardingBinding4.buttonFi).setTextColor(colorStateList);
                onboardingFragment.getViewModel().setLanguage("fi");
                return;
            }
            Logger.log();
            OnboardingBinding onboardingBinding5 = onboardingFragment.binding;
            Intrinsics.checkNotNull(onboardingBinding5);
            ((MaterialButton) onboardingBinding5.buttonEn).setBackgroundTintList(backgroundTint);
            OnboardingBinding onboardingBinding6 = onboardingFragment.binding;
            Intrinsics.checkNotNull(onboardingBinding6);
            ((MaterialButton) onboardingBinding6.buttonEn).setTextColor(colorStateList);
            // In every branch setLanguage runs last, after the button has been styled.
            onboardingFragment.getViewModel().setLanguage("en");
        }
    }
}
