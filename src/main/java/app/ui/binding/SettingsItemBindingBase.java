/*
 * Base for a settings row with a label, a value, a switch and a footer, plus a public
 * DebouncedViewModel that subclasses bind; the 1 given to ViewDataBinding matches the single field
 * 0 that SettingsSwitchBinding.onFieldChange accepts.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.databinding.ViewDataBinding;
import app.login.viewmodel.DebouncedViewModel;

public abstract class SettingsItemBindingBase extends ViewDataBinding {
    public DebouncedViewModel viewModel;
    public final AppCompatTextView labelView;
    public final AppCompatTextView valueView;
    public final SwitchCompat toggleSwitch;
    public final AppCompatTextView footerView;

    public SettingsItemBindingBase(View root, AppCompatTextView label,
                                       AppCompatTextView value, SwitchCompat toggle,
                                       AppCompatTextView footer) {
        super(root, 1);
        this.labelView = label;
        this.valueView = value;
        this.toggleSwitch = toggle;
        this.footerView = footer;
    }
}
