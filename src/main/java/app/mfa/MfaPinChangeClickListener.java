/*
 * Handles taps on the PIN change screen. Action 0 just closes it. Action 1 moves the PIN stage
 * held in the view model's messageEvents back one step. Any other action opens the forgot-PIN
 * start screen with this view model as its listener, then closes this screen.
 */
package app.mfa;

import android.content.Intent;
import android.view.View;

import com.jalviza.arrow.ui.identification.MfaPinChangeActivity;
import com.jalviza.arrow.ui.identification.MfaPinForgotStartActivity;
import com.jalviza.arrow.util.CommonUtilsKt;

import app.ui.flow.MainViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MfaPinChangeClickListener implements View.OnClickListener {
    public final int action;
    public final MfaPinChangeActivity activity;

    public MfaPinChangeClickListener(MfaPinChangeActivity mfaPinChangeActivity, int action) {
        this.action = action;
        this.activity = mfaPinChangeActivity;
    }

    @Override
    public final void onClick(View view) {
        MainViewModel sharedViewModel = null;
        MfaPinChangeActivity mfaPinChangeActivity = this.activity;
        switch (this.action) {
            case 0:
                sharedViewModel = MfaPinChangeActivity.mainViewModel;
                Intrinsics.checkNotNullParameter(mfaPinChangeActivity, "this$0");
                mfaPinChangeActivity.finish();
                return;
            case 1:
                sharedViewModel = MfaPinChangeActivity.mainViewModel;
                Intrinsics.checkNotNullParameter(mfaPinChangeActivity, "this$0");
                // messageEvents holds the current PinType. While it is null, a back tap does
                // nothing.
                PinType pinType = (PinType) mfaPinChangeActivity.getViewModel().messageEvents.getValue();
                if (pinType != null) {
                    // Steps back one stage of the PIN change flow.
                    switch (pinType) {
                        // At OLD_PIN there is no earlier stage, so the tap is ignored. Any stage
                        // other than OLD_PIN and NEW_PIN goes back to NEW_PIN.
                        case OLD_PIN:
                            return;
                        case NEW_PIN:
                            mfaPinChangeActivity.getViewModel().messageEvents.setValue(PinType.OLD_PIN);
                            return;
                        default:
                            mfaPinChangeActivity.getViewModel().messageEvents.setValue(PinType.NEW_PIN);
                            return;
                    }
                }
                return;
            default:
                sharedViewModel = MfaPinChangeActivity.mainViewModel;
                Intrinsics.checkNotNullParameter(mfaPinChangeActivity, "this$0");
                MfaPinViewModel viewModel = mfaPinChangeActivity.getViewModel();
                Intent intent = new Intent(mfaPinChangeActivity, MfaPinForgotStartActivity.class);
                // The forgot-PIN screen takes its inputs through static fields, so they are set
                // before the intent is started. Here fromTooManyRetries is false, unlike the
                // retries path in MfaPinChangeStateHandler.
                MfaPinForgotStartActivity.listener = viewModel;
                MfaPinForgotStartActivity.fromTooManyRetries = false;
                CommonUtilsKt.startIntent(mfaPinChangeActivity, intent);
                mfaPinChangeActivity.finish();
                return;
        }
    }
}
