/*
 * Click listener for the onboarding activity's buttons that forwards each click to the activity's
 * view model. Types 0 and 2 trigger onPrimaryAction, and type 1 and every other value trigger
 * onSecondaryAction. The clicked view itself is never read.
 */
package app.onboarding;

import android.view.View;

import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingClickListener implements View.OnClickListener {
    public final NewUserOnboardingActivity activity;
    /**
     * Fixed at construction; it alone decides which view model action runs.
     */
    public final int type;

    public OnboardingClickListener(NewUserOnboardingActivity newUserOnboardingActivity, int i) {
        this.type = i;
        this.activity = newUserOnboardingActivity;
    }

    @Override
    public final void onClick(View view) {
        NewUserOnboardingActivity newUserOnboardingActivity = this.activity;
        switch (this.type) {
            case 0:
                // Throws when the activity reference is null, before the view model is fetched.
                Intrinsics.checkNotNullParameter(newUserOnboardingActivity, "this$0");
                newUserOnboardingActivity.getViewModel().onPrimaryAction();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(newUserOnboardingActivity, "this$0");
                newUserOnboardingActivity.getViewModel().onSecondaryAction();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(newUserOnboardingActivity, "this$0");
                newUserOnboardingActivity.getViewModel().onPrimaryAction();
                return;
            default:
                Intrinsics.checkNotNullParameter(newUserOnboardingActivity, "this$0");
                newUserOnboardingActivity.getViewModel().onSecondaryAction();
                return;
        }
    }
}
