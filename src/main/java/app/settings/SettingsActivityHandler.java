/*
 * Callbacks bound to a SettingsActivity, with kind choosing the action. Kind 0 is a back-press
 * callback that finishes the activity. Kind 1 sets the support action bar title from a string. Any
 * other kind puts the string into the text view of the binding.
 */
package app.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.widget.TextView;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import com.jalviza.arrow.ui.settings.SettingsActivity;
import app.ui.binding.ActivitySettingsBinding;
import kotlin.Unit;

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
                // Only checks that the callback argument is non-null; the callback itself is not
                // otherwise used.
                Intrinsics.checkNotNullParameter((OnBackPressedCallback) obj, "$this$addCallback");
                int i = SettingsActivity.NO_FLAG;
                settingsActivity.finish();
                return optionalResult;
            case 1:
                String str = (String) obj;
                ActionBar toolBar = settingsActivity.getSupportActionBar();
                // With no action bar the title is dropped without error.
                if (toolBar != null) {
                    toolBar.setTitle(str);
                }
                return optionalResult;
            default:
                String str2 = (String) obj;
                ActivitySettingsBinding binding = settingsActivity.binding;
                // If binding has not been set yet, a Kotlin uninitialized-property exception is
                // thrown, so the return after it is never reached.
                if (binding != null) {
                    ((TextView) binding.getTextView()).setText(str2);
                    return optionalResult;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                return null;
        }
    }
}
