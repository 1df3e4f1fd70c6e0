/*
 * Dialog dismiss listener that ends a step on the activity it holds. Type 0 treats the activity as
 * the onboarding activity and advances onboarding; any other type treats it as a payment activity
 * and finishes it.
 */
package app.onboarding;

import android.content.DialogInterface;

import app.ui.base.BaseActivity;

import com.jalviza.arrow.ui.onboarding.NewUserOnboardingActivity;
import com.jalviza.arrow.ui.payment.PaymentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingDismissListener implements DialogInterface.OnDismissListener {
    public final BaseActivity target;
    public final int type;

    public OnboardingDismissListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.target = baseActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BaseActivity baseActivity = this.target;
        // The cast must match the type code; pairing a type with the wrong activity class throws
        // ClassCastException at dismissal.
        if (this.type != 0) {
            int i = PaymentActivity.DEFAULT_RESULT_CODE;
            PaymentActivity paymentActivity = (PaymentActivity) baseActivity;
            Intrinsics.checkNotNullParameter(paymentActivity, "this$0");
            paymentActivity.finish();
            return;
        }
        NewUserOnboardingActivity newUserOnboardingActivity = (NewUserOnboardingActivity) baseActivity;
        Intrinsics.checkNotNullParameter(newUserOnboardingActivity, "this$0");
        newUserOnboardingActivity.advanceOnboarding();
    }
}
