/*
 * Handles two buttons on the PIN creation screen, chosen by kind: 0 closes the screen, and any
 * other kind steps back from confirmation to new-PIN entry.
 */
package app.mfa;

import android.view.View;

import com.jalviza.arrow.ui.identification.MfaPinCreationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PinCreationClickListener implements View.OnClickListener {
    public final MfaPinCreationActivity activity;
    /**
     * Fixed at construction; 0 selects close, and anything else selects the back step.
     */
    public final int kind;

    public PinCreationClickListener(MfaPinCreationActivity mfaPinCreationActivity, int i) {
        this.kind = i;
        this.activity = mfaPinCreationActivity;
    }

    @Override
    public final void onClick(View view) {
        MfaPinCreationActivity mfaPinCreationActivity = this.activity;
        switch (this.kind) {
            case 0: {
                MfaPinCreationActivity.Companion companion = MfaPinCreationActivity.Companion;
                Intrinsics.checkNotNullParameter(mfaPinCreationActivity, "this$0");
                mfaPinCreationActivity.close();
                return;
            }
            default: {
                MfaPinCreationActivity.Companion companion = MfaPinCreationActivity.Companion;
                Intrinsics.checkNotNullParameter(mfaPinCreationActivity, "this$0");
                // Back only acts during confirmation: from NEW_PIN_CONFIRM it returns to NEW_PIN.
                // On any other step, or with no step set, the click does nothing.
                if (((PinStep) mfaPinCreationActivity.getViewModel().stepsLiveData.getValue()) == PinStep.NEW_PIN_CONFIRM) {
                    mfaPinCreationActivity.getViewModel().stepsLiveData.setValue(PinStep.NEW_PIN);
                    return;
                }
                return;
            }
        }
    }
}
