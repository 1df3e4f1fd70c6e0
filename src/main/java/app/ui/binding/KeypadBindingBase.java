package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.mfa.PinFeedbackViewModel;

/** Base of the layout_numpad bindings (PinKeypadBinding, ReversedKeypadBinding): the ten digit keys, the flag key and the view model variable. */
public abstract class KeypadBindingBase extends ViewDataBinding {
    /**
     * The constructor arguments fill these in their order. keyNView is the key for digit N.
     */
    public final ConstraintLayout keypadLayout;
    public final TextView key0View;
    public final TextView key1View;
    public final TextView key2View;
    public final TextView key3View;
    public final TextView key4View;
    public final TextView key5View;
    public final TextView key6View;
    public final TextView key7View;
    public final TextView key8View;
    public final TextView key9View;
    public final AppCompatImageView flagView;
    /**
     * Public and mutable. Subclasses assign it through setViewModel.
     */
    public PinFeedbackViewModel viewModel;

    public KeypadBindingBase(View root, ConstraintLayout keypadLayout, TextView key0View, TextView key1View,
            TextView key2View, TextView key3View, TextView key4View, TextView key5View, TextView key6View,
            TextView key7View, TextView key8View, TextView key9View, AppCompatImageView flagView) {
        // 0: this binding observes no view-model fields, unlike ShipmentBaseBinding's 5.
        super(root, 0);
        this.keypadLayout = keypadLayout;
        this.key0View = key0View;
        this.key1View = key1View;
        this.key2View = key2View;
        this.key3View = key3View;
        this.key4View = key4View;
        this.key5View = key5View;
        this.key6View = key6View;
        this.key7View = key7View;
        this.key8View = key8View;
        this.key9View = key9View;
        this.flagView = flagView;
    }

    /**
     * Each keypad binding decides how a new view model is stored and applied.
     */
    public abstract void setViewModel(PinFeedbackViewModel viewModel);
}
