/*
 * A one-argument callback for the PIN creation screen whose behaviour is fixed by a case number.
 * Case 0 handles back presses by stepping back through the two PIN steps. Case 1 updates the title
 * and thumbnail when the current step changes. Case 2 finishes the screen once the PIN is saved.
 * Any other case shows a mismatch error. Every case reads the activity's view model, whose
 * stepsLiveData holds the current step.
 */
package app.mfa;

import androidx.activity.OnBackPressedCallback;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.identification.MfaPinCreationActivity;

import app.ui.base.BaseActivity;
import app.ui.binding.ItemBaseBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PinCreationCallback extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; cases 0, 1 and 2 expect a back-press callback, a PinStep and a
     * Boolean respectively, and any other value expects a Boolean.
     */
    public final int caseId;
    public final MfaPinCreationActivity activity;

    public PinCreationCallback(MfaPinCreationActivity activity, int caseId) {
        // Passing 1 gives this Lambda an arity of one, matching Function1.
        super(1);
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int stepIndex;
        switch (caseId) {
            case 0:
                OnBackPressedCallback addCallback = (OnBackPressedCallback) obj;
                Intrinsics.checkNotNullParameter(addCallback, "$this$addCallback");
                MfaPinCreationActivity.Companion companion = MfaPinCreationActivity.Companion;
                MfaPinCreationActivity mfaPinCreationActivity = this.activity;
                // On the first step, back asks to quit; on the confirm step, back returns to the
                // first step, e.g. NEW_PIN_CONFIRM becomes NEW_PIN; for a null or any other step,
                // back does nothing.
                if (mfaPinCreationActivity.getViewModel().stepsLiveData.getValue() == PinStep.NEW_PIN) {
                    mfaPinCreationActivity.showQuitDialog();
                } else if (mfaPinCreationActivity.getViewModel().stepsLiveData.getValue() == PinStep.NEW_PIN_CONFIRM) {
                    mfaPinCreationActivity.getViewModel().stepsLiveData.setValue(PinStep.NEW_PIN);
                }
                return Unit.INSTANCE;
            case 1:
                PinStep pinStep = (PinStep) obj;
                MfaPinCreationActivity mfaPinCreationActivity2 = this.activity;
                // Starts at -1, so a null step or any step other than the two handled leaves the
                // screen unchanged.
                stepIndex = -1;
                if (pinStep != null) {
                    switch (pinStep) {
                        case NEW_PIN:
                            stepIndex = 1;
                            break;
                        case NEW_PIN_CONFIRM:
                            stepIndex = 2;
                            break;
                        default:
                            break;
                    }
                }
                if (stepIndex == 1) {
                    ItemBaseBinding itemBaseBinding = mfaPinCreationActivity2.binding;
                    // A binding that was never set throws here instead of failing with a plain
                    // null dereference.
                    if (itemBaseBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String string = mfaPinCreationActivity2.getViewModel().getString(R.string.mfa_pin_creation_new);
                    itemBaseBinding.titleView.setText(string);
                    ItemBaseBinding itemBaseBinding2 = mfaPinCreationActivity2.binding;
                    if (itemBaseBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Value 4 is View.INVISIBLE: the thumbnail is hidden but still takes its
                    // space, so the layout does not shift between steps.
                    itemBaseBinding2.thumbnailView.setVisibility(4);
                } else if (stepIndex == 2) {
                    ItemBaseBinding itemBaseBinding3 = mfaPinCreationActivity2.binding;
                    if (itemBaseBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String string2 = mfaPinCreationActivity2.getViewModel().getString(R.string.mfa_pin_creation_confirm);
                    itemBaseBinding3.titleView.setText(string2);
                    ItemBaseBinding itemBaseBinding4 = mfaPinCreationActivity2.binding;
                    if (itemBaseBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Value 0 is View.VISIBLE, showing the thumbnail on the confirm step only.
                    itemBaseBinding4.thumbnailView.setVisibility(0);
                    ItemBaseBinding itemBaseBinding5 = mfaPinCreationActivity2.binding;
                    if (itemBaseBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Value 8 is the accessibility focused event, so screen readers announce the
                    // new confirm title.
                    itemBaseBinding5.titleView.sendAccessibilityEvent(8);
                }
                return Unit.INSTANCE;
            case 2:
                Boolean bool = (Boolean) obj;
                // A null value throws here before any branch runs.
                Intrinsics.checkNotNull(bool);
                if (bool.booleanValue()) {
                    String previousTitle = BaseActivity.nextTitle;
                    MfaPinCreationActivity.Companion companion2 = MfaPinCreationActivity.Companion;
                    // The saved message and icon go into static fields of BaseActivity before
                    // finish, so they outlive this activity.
                    BaseActivity.nextTitle = this.activity.getViewModel().getString(R.string.mfa_pin_saved);
                    BaseActivity.nextIcon = 2131230936;
                    this.activity.finish();
                }
                return Unit.INSTANCE;
            default:
                // Only a true value shows the mismatch error; false is ignored.
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNull(bool2);
                if (bool2.booleanValue()) {
                    MfaPinCreationActivity mfaPinCreationActivity3 = this.activity;
                    MfaPinCreationActivity.Companion companion3 = MfaPinCreationActivity.Companion;
                    mfaPinCreationActivity3.showError(mfaPinCreationActivity3.getViewModel().getString(R.string.mfa_pin_creation_mismatch));
                }
                return Unit.INSTANCE;
        }
    }
}
