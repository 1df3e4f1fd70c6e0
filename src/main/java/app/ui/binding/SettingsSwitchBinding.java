/*
 * Binds a settings switch to a stored preference and reports toggles to the view model.
 * setVariable stores the DebouncedViewModel and sets bit 2, a field change sets bit 1, and
 * executeBindings runs its work when either is set. That work reads the stored flag, writing 0
 * when none exists, checks the switch to match, and attaches a listener that pushes each toggle to
 * the model's inputSubject.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.jalviza.arrow.R;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Pair;
import app.settings2.TraceServiceInitializer;
import app.prefs.SettingsStore;
import app.login.viewmodel.DebouncedViewModel;

public final class SettingsSwitchBinding extends SettingsItemBindingBase {

    public static final SparseIntArray VIEW_IDS;

    static {
        SparseIntArray sparse = new SparseIntArray();
        sparse.put(R.id.settingsPermissionLabel, 2);
        sparse.put(R.id.settingsPermissionFooter, 3);
        sparse.put(R.id.settingsPermissionTitle, 4);
        sparse.put(R.id.settingsPermissionValue, 5);
        VIEW_IDS = sparse;
    }

    public long dirtyFlags;

    public SettingsSwitchBinding(View root, AppCompatTextView label,
                                  AppCompatTextView value, SwitchCompat toggle,
                                  AppCompatTextView footer) {
        super(root, label, value, toggle, footer);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) { return dirtyFlags != 0; }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DebouncedViewModel vm = this.viewModel;
        // Masking with 3 keeps bits 1 and 2, so a field change or a new view model both trigger
        // the pass.
        long dirty = dirtyFlags & 3;
        boolean checked = false;
        PublishSubject<Object> subject = null;

        // With no view model, checked stays false and subject stays null.
        if (dirty != 0L && vm != null) {
            TraceServiceInitializer repo = vm.settingsRepository;
            // When getEnabled returns null, checked keeps its false default for this pass, and the
            // 0 is written to settingsPrefs under analyticsKey with apply, which commits it
            // asynchronously.
            if (repo.settingsPreferenceHelper.getEnabled() == null) {
                // Nothing stored yet: write 0 under the store's key
                SettingsStore store = vm.settingsRepository.settingsPreferenceHelper;
                store.settingsPrefs.edit().putInt(store.analyticsKey, 0).apply();
            } else {
                Boolean val = vm.settingsRepository.settingsPreferenceHelper.getEnabled();
                checked = val;
            }
            subject = vm.inputSubject;
        }

        if (dirty != 0L) {
            SwitchCompat sw = this.toggleSwitch;
            // Comparing first leaves the switch alone when it already matches: stored true with
            // the switch already checked gives no setChecked call.
            if (sw.isChecked() != checked) {
                sw.setChecked(checked);
            }
            // A new listener replaces the old one on every dirty pass, even when the value is
            // unchanged.
            // (SubjectCheckedListener kind 1 in place: the switch and its new state go to the view model's subject.)
            PublishSubject<Object> target = subject;
            sw.setOnCheckedChangeListener((button, isChecked) -> target.onNext(new Pair<>(button, isChecked)));
        }
    }

    @Override
    public final boolean onFieldChange(Object obj, int field, int idx) {
        // Only field 0 with idx 0 sets bit 1 and asks for a rebind; everything else is declined.
        if (field != 0) return false;
        if (idx == 0) {
            synchronized(this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    /** The layout's one variable (the generated setter), the view model: bit 2, then a rebind. */
    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Any other variable id returns false and changes nothing; a value of the wrong type makes
        // the cast throw ClassCastException.
        if (variableId != com.jalviza.arrow.BR.viewModel) return false;
        this.viewModel = (DebouncedViewModel) value;
        synchronized(this) { dirtyFlags |= 2; }
        requestRebind();
        return true;
    }
}
