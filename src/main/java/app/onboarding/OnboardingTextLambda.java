/*
 * Pushes observed values into an OnboardingFragment's binding as a one-argument Kotlin function
 * returning Unit. Indices 0 to 4 take a String and set, in order, the title, body, primary button,
 * subtitle and footer. Any other index takes an Integer and checks one button of the language
 * toggle group. Each call reads fragment.binding at that moment and throws if it is null.
 */
package app.onboarding;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.jalviza.arrow.R;

import app.binding.OnboardingBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnboardingTextLambda extends Lambda implements Function1 {
    public final int index;
    public final OnboardingFragment fragment;

    /**
     * 1 is the lambda's arity.
     */
    public OnboardingTextLambda(OnboardingFragment onboardingFragment, int index) {
        super(1);
        this.index = index;
        this.fragment = onboardingFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (index) {
            case 0:
                String str = (String) obj;
                OnboardingBinding onboardingBinding = fragment.binding;
                Intrinsics.checkNotNull(onboardingBinding);
                ((TextView) onboardingBinding.titleText).setText(str);
                // Returning Unit.INSTANCE gives Function1 its required Object result.
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) obj;
                OnboardingBinding onboardingBinding2 = fragment.binding;
                Intrinsics.checkNotNull(onboardingBinding2);
                ((TextView) onboardingBinding2.bodyText).setText(str2);
                return Unit.INSTANCE;
            case 2:
                String str3 = (String) obj;
                OnboardingBinding onboardingBinding3 = fragment.binding;
                Intrinsics.checkNotNull(onboardingBinding3);
                ((Button) onboardingBinding3.primaryButton).setText(str3);
                return Unit.INSTANCE;
            case 3:
                String str4 = (String) obj;
                OnboardingBinding onboardingBinding4 = fragment.binding;
                Intrinsics.checkNotNull(onboardingBinding4);
                ((TextView) onboardingBinding4.subtitleText).setText(str4);
                return Unit.INSTANCE;
            case 4:
                String str5 = (String) obj;
                OnboardingBinding onboardingBinding5 = fragment.binding;
                Intrinsics.checkNotNull(onboardingBinding5);
                ((TextView) onboardingBinding5.footerText).setText(str5);
                return Unit.INSTANCE;
            default:
                // The Integer selects the language button: 0 Finnish, 1 Swedish, 2 English, and
                // null or any other value falls back to Finnish; for example 5 checks buttonFi.
                Integer num = (Integer) obj;
                // binding is read before the null tests on num, and each branch then asserts that
                // it is non-null before checking a button.
                OnboardingBinding onboardingBinding6 = fragment.binding;
                if (num != null && num.intValue() == 0) {
                    // Checking a button through the group notifies the group's
                    // OnButtonCheckedListeners, so a listener that stores the language also runs
                    // on this programmatic change.
                    Intrinsics.checkNotNull(onboardingBinding6);
                    ((MaterialButtonToggleGroup) onboardingBinding6.languageToggleGroup).check(R.id.buttonFi);
                } else if (num != null && num.intValue() == 1) {
                    Intrinsics.checkNotNull(onboardingBinding6);
                    ((MaterialButtonToggleGroup) onboardingBinding6.languageToggleGroup).check(R.id.buttonSv);
                } else if (num != null && num.intValue() == 2) {
                    Intrinsics.checkNotNull(onboardingBinding6);
                    ((MaterialButtonToggleGroup) onboardingBinding6.languageToggleGroup).check(R.id.buttonEn);
                } else {
                    Intrinsics.checkNotNull(onboardingBinding6);
                    ((MaterialButtonToggleGroup) onboardingBinding6.languageToggleGroup).check(R.id.buttonFi);
                }
                return Unit.INSTANCE;
        }
    }
}
