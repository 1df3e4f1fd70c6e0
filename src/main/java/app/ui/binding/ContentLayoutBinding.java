/*
 * Concrete content binding with nothing to bind: VIEW_IDS maps the subtitle and title view ids to
 * indices 1 and 2. executeBindings only clears dirtyFlags, onFieldChange declines every change,
 * and nothing shown here sets a dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalviza.arrow.R;

public final class ContentLayoutBinding extends ContentBindingBase {
    public static final SparseIntArray VIEW_IDS;
    static {
        SparseIntArray ids = new SparseIntArray();
        ids.put(R.id.new_user_onboarding_subtitle, 1);
        ids.put(R.id.new_user_onboarding_title, 2);
        VIEW_IDS = ids;
    }

    public long dirtyFlags;

    public ContentLayoutBinding(View root, ConstraintLayout layout,
                                 TextView title, TextView subtitle) {
        super(root, layout, title, subtitle);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) { return dirtyFlags != 0; }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view is updated; clearing the bits is the whole pass.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(Object objId, int fieldIndex, int detail) { return false; }
}
