/*
 * Holds the root layout and the title and subtitle text views for a content screen, passing
 * DEFAULT_FLAGS (0) as the second argument to ViewDataBinding and declaring no bound data of its
 * own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBindingBase extends ViewDataBinding {
    public static final int DEFAULT_FLAGS = 0;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;

    public ContentBindingBase(View root, ConstraintLayout layout,
                                  TextView title, TextView subtitle) {
        super(root, DEFAULT_FLAGS);
        this.rootLayout = layout;
        this.titleView = title;
        this.subtitleView = subtitle;
    }
}
