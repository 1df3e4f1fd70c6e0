/*
 * Wraps an inflated web toolbar view. bind finds the Toolbar by id once and keeps it together with
 * the root view.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.jalviza.arrow.R;

/** View binding of res/layout/web_toolbar.xml. */
public final class WebToolbarBinding {
    public final View root;
    public final Toolbar toolbar;

    private WebToolbarBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
    }

    public static WebToolbarBinding bind(View root) {
        return new WebToolbarBinding(root);
    }
}
