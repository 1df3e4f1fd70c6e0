/*
 * One LiveData observer class drives several parts of CollectorActivity's page, choosing its
 * behaviour from the kind given at construction. Some kinds push view-model values into views: the
 * button's enabled state, a value text, the long or short terms text, and the identity-code error.
 * The rest copy input back into the view model: edited text into ssn and a Boolean into agreed.
 * Each view branch fetches the binding at call time and throws
 * UninitializedPropertyAccessException if it is not yet set.
 */
package ui.collector;

import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import bindings.ActivityCollectorBinding;

import com.jalviza.arrow.R;
import com.jalviza.arrow.ui.collector.CollectorActivity;
import com.jalviza.arrow.ui.reusable.BorderedTextField;

import kotlin.NoWhenBranchMatchedException;

import pages.CollectorPage;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind: 0 button enabled state, 1 value text, 2 terms text length, 3 code validity, 4 text into
 * ssn, and any other value a Boolean into agreed.
 */
public final class CollectorObserver implements Observer {
    public final int kind;
    public final CollectorActivity activity;

    public CollectorObserver(CollectorActivity collectorActivity, int i) {
        this.kind = i;
        this.activity = collectorActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ActivityCollectorBinding stateBinding;
        ActivityCollectorBinding buttonBinding;
        int i;
        ActivityCollectorBinding valueBinding;
        switch (this.kind) {
            case 0:
                Boolean enabled = (Boolean) obj;
                CollectorActivity collectorActivity = this.activity;
                int i2 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity, "this$0");
                buttonBinding = collectorActivity.binding;
                if (buttonBinding != null) {
                    Button button = (Button) ((CollectorPage) buttonBinding.page).button;
                    // A null Boolean fails here rather than being read as false.
                    Intrinsics.checkNotNull(enabled);
                    button.setEnabled(enabled.booleanValue());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                throw null;
            case 1:
                CollectorActivity collectorActivity2 = this.activity;
                int i3 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity2, "this$0");
                valueBinding = collectorActivity2.binding;
                if (valueBinding != null) {
                    ((TextView) ((CollectorPage) valueBinding.page).valueText).setText((String) obj);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                throw null;
            case 2:
                Boolean shown = (Boolean) obj;
                CollectorActivity collectorActivity3 = this.activity;
                int i4 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity3, "this$0");
                // TRUE picks the long terms string and FALSE the short one. null matches neither
                // and throws NoWhenBranchMatchedException.
                if (Intrinsics.areEqual(shown, Boolean.TRUE)) {
                    i = R.string.collector_terms_long;
                } else {
                    if (!Intrinsics.areEqual(shown, Boolean.FALSE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    i = R.string.collector_terms_short;
                }
                stateBinding = collectorActivity3.binding;
                if (stateBinding != null) {
                    ((TextView) ((CollectorPage) stateBinding.page).stateText).setText(i);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                throw null;
            case 3:
                Boolean bool = (Boolean) obj;
                CollectorActivity collectorActivity4 = this.activity;
                int i5 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity4, "this$0");
                // Unboxing means a null Boolean throws NullPointerException here.
                boolean valid = bool.booleanValue();
                // A valid code clears both the error and the helper text. An invalid one shows the
                // invalid-code message and keeps the current helper text.
                if (valid) {
                    ActivityCollectorBinding clearBinding = collectorActivity4.binding;
                    if (clearBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                        throw null;
                    }
                    BorderedTextField borderedTextField = (BorderedTextField) ((CollectorPage) clearBinding.page).inputField;
                    borderedTextField.getBinding().error.setText("");
                    borderedTextField.getBinding().helper.setText("");
                    borderedTextField.updateErrorAndHelp("", "");
                } else if (!valid) {
                    ActivityCollectorBinding errorBinding = collectorActivity4.binding;
                    if (errorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                        throw null;
                    }
                    BorderedTextField borderedTextField2 = (BorderedTextField) ((CollectorPage) errorBinding.page).inputField;
                    String string = borderedTextField2.getContext().getString(R.string.collector_ssn_invalid);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    borderedTextField2.getBinding().error.setText(string);
                    CharSequence text = borderedTextField2.getBinding().helper.getText();
                    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                    borderedTextField2.updateErrorAndHelp(string, text);
                }
                ActivityCollectorBinding validBinding = collectorActivity4.binding;
                if (validBinding != null) {
                    ((BorderedTextField) ((CollectorPage) validBinding.page).inputField).setShowValid(valid);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                    throw null;
                }
            case 4:
                CollectorActivity collectorActivity5 = this.activity;
                int i6 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity5, "this$0");
                // Expects a CharSequence; toString stores an immutable String snapshot of the
                // edited text rather than the live sequence.
                collectorActivity5.getViewModel().ssn.setValue(((CharSequence) obj).toString());
                return;
            default:
                CollectorActivity collectorActivity6 = this.activity;
                int i7 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity6, "this$0");
                MutableLiveData liveData = collectorActivity6.getViewModel().agreed;
                // Rejects null before storing, so agreed never receives null through this path.
                Intrinsics.checkNotNull((Boolean) obj);
                liveData.setValue((Boolean) obj);
                return;
        }
    }
}
