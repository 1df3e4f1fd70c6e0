package app.settings;

import D9.Function1;
import E9.Intrinsics;
import E9.Lambda;
import android.widget.TextView;
import c1.OnBackPressedCallback;
import com.jalviza.arrow.ui.settings.SettingsActivity;
import presenter.PaymentPresenter;
import q9.Unit;
import t4.k_2;

public final class SettingsActivityHandler extends Lambda implements Function1 {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsActivityHandler(SettingsActivity settingsActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit optionalResult = Unit.INSTANCE;
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((OnBackPressedCallback) obj, "$this$addCallback");
                int i = SettingsActivity.NO_FLAG;
                settingsActivity.finish();
                return optionalResult;
            case 1:
                String str = (String) obj;
                k_2 toolBar = settingsActivity.getToolbar();
                if (toolBar != null) {
                    toolBar.O(str);
                }
                return optionalResult;
            default:
                String str2 = (String) obj;
                PaymentPresenter binding = settingsActivity.binding;
                if (binding != null) {
                    ((TextView) binding.textView).setText(str2);
                    return optionalResult;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                return null;
        }
    }
}
