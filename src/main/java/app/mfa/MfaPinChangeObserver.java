/*
 * Observes LiveData values from the PIN change flow and applies them to MfaPinChangeActivity
 * according to the action index. Action 0 clears the PIN input, action 1 adds the emitted
 * character as a digit, and action 2 runs the activity's input-done step after a delay. Any other
 * action opens the forgot-PIN screen when the value is true.
 */
package app.mfa;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.jalviza.arrow.ui.identification.MfaPinChangeActivity;
import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.ui.flow.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MfaPinChangeObserver implements Observer {
    public final int action;
    public final MfaPinChangeActivity activity;

    public MfaPinChangeObserver(MfaPinChangeActivity mfaPinChangeActivity, int action) {
        this.action = action;
        this.activity = mfaPinChangeActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainViewModel sharedViewModel = null;
        MfaPinChangeActivity mfaPinChangeActivity = this.activity;
        switch (this.action) {
            case 0:
                ((Boolean) obj).booleanValue();
                sharedViewModel = MfaPinChangeActivity.mainViewModel;
                Intrinsics.checkNotNullParameter(mfaPinChangeActivity, "this$0");
                mfaPinChangeActivity.getPinInput().clear();
                return;
            case 1:
                // The value must be a Character. A null value fails on unboxing with
                // NullPointerException, and a value of another type fails on the cast with
                // ClassCastException.
                char charValue = ((Character) obj).charValue();
                sharedViewModel = MfaPinChangeActivity.mainViewModel;
                Intrinsics.checkNotNullParameter(mfaPinChangeActivity, "this$0");
                mfaPinChangeActivity.getPinInput().addDigit(String.valueOf(charValue));
                return;
            case 2:
                ((Boolean) obj).booleanValue();
                sharedViewModel = MfaPinChangeActivity.mainViewModel;
                Intrinsics.checkNotNullParameter(mfaPinChangeActivity, "this$0");
                // onInputDone runs 250 ms later on the main thread rather than at once. The posted
                // method reference keeps the activity reachable until it runs.
                new Handler(Looper.getMainLooper()).postDelayed(mfaPinChangeActivity::onInputDone, 250);
                return;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                sharedViewModel = MfaPinChangeActivity.mainViewModel;
                Intrinsics.checkNotNullParameter(mfaPinChangeActivity, "this$0");
                // A false value is ignored. A true value sets the forgot-PIN screen's static
                // inputs before starting it, as the click listener does.
                if (booleanValue) {
                    MfaPinViewModel viewModel = mfaPinChangeActivity.getViewModel();
                    Intent intent = new Intent(mfaPinChangeActivity, MfaPinForgotStartActivity.class);
                    MfaPinForgotStartActivity.listener = viewModel;
                    MfaPinForgotStartActivity.fromTooManyRetries = false;
                    CommonUtilsKt.startIntent(mfaPinChangeActivity, intent);
                    mfaPinChangeActivity.finish();
                    return;
                }
                return;
        }
    }
}
