/*
 * Kotlin one-argument function used as an observer callback on the onboarding activity, with its
 * behaviour chosen by type code. Type 0 receives an OnboardingStep or null and toggles the action
 * button along with the activity's isLastScreen flag. Type 1, type 2 and every other value receive
 * a drawable resource id and set it on the person, left boxes or right boxes image view. Each
 * branch throws if the binding or view it uses is not yet assigned, so it must run only after the
 * activity sets them up.
 */
package app.onboarding;

import android.widget.Button;
import android.widget.ImageView;

import bindings.ActivityOnboardingBinding;

import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnboardingImageBinder extends Lambda implements Function1 {
    public final NewUserOnboardingActivity activity;
    public final int type;

    public OnboardingImageBinder(NewUserOnboardingActivity newUserOnboardingActivity, int i) {
        super(1);
        this.type = i;
        this.activity = newUserOnboardingActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                OnboardingStep onboardingStep = (OnboardingStep) obj;
                NewUserOnboardingActivity newUserOnboardingActivity = this.activity;
                // A non-null step hides the action button and marks the last screen; null shows
                // the button and clears the flag, so a null after a step restores the button.
                if (onboardingStep != null) {
                    ActivityOnboardingBinding activityOnboardingBinding = newUserOnboardingActivity.binding;
                    if (activityOnboardingBinding != null) {
                        ((Button) activityOnboardingBinding.actionButton).setVisibility(8);
                        newUserOnboardingActivity.isLastScreen = true;
                    } else {
                        // Raises the lateinit error for an unassigned binding; the following throw
                        // is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    ActivityOnboardingBinding activityOnboardingBinding2 = newUserOnboardingActivity.binding;
                    if (activityOnboardingBinding2 != null) {
                        ((Button) activityOnboardingBinding2.actionButton).setVisibility(0);
                        newUserOnboardingActivity.isLastScreen = false;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Integer num = (Integer) obj;
                ImageView imageView = this.activity.currentPersonImageView;
                if (imageView != null) {
                    // A null resource id throws NullPointerException here, before setImageResource
                    // is called.
                    Intrinsics.checkNotNull(num);
                    imageView.setImageResource(num.intValue());
                    // The break leads to the shared Unit return at the end.
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentPersonImageView");
                    throw null;
                }
            case 2:
                Integer num2 = (Integer) obj;
                ImageView imageView2 = this.activity.currentLeftBoxesImageView;
                if (imageView2 != null) {
                    Intrinsics.checkNotNull(num2);
                    imageView2.setImageResource(num2.intValue());
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentLeftBoxesImageView");
                    throw null;
                }
            default:
                Integer num3 = (Integer) obj;
                ImageView imageView3 = this.activity.currentRightBoxesImageView;
                if (imageView3 != null) {
                    Intrinsics.checkNotNull(num3);
                    imageView3.setImageResource(num3.intValue());
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentRightBoxesImageView");
                    throw null;
                }
        }
        return Unit.INSTANCE;
    }
}
