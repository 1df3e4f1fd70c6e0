/*
 * Inflates activity_web and keeps its container, progress bar, nested toolbar binding and nested
 * error binding. The root is cast to LinearLayout, so the layout's top element must be one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalviza.arrow.R;

/** View binding of res/layout/activity_web.xml (written by hand; no binding compiler here). */
public final class ActivityWebBinding {
    public final LinearLayout root;
    public final WebToolbarBinding toolbarLayout;
    public final FrameLayout webViewContainer;
    public final ProgressBar webViewProgress;
    public final WebErrorBinding webErrorRoot;

    private ActivityWebBinding(LinearLayout root) {
        this.root = root;
        // The nested binding is built from the included view, and its own lookups search only
        // inside that view.
        this.toolbarLayout = WebToolbarBinding.bind(root.findViewById(R.id.toolbarLayout));
        this.webViewContainer = root.findViewById(R.id.webViewContainer);
        this.webViewProgress = root.findViewById(R.id.webViewProgress);
        this.webErrorRoot = WebErrorBinding.bind(root.findViewById(R.id.webErrorRoot));
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        // A null parent means getRoot() must still be attached by the caller, for example through
        // setContentView.
        return new ActivityWebBinding((LinearLayout) inflater.inflate(R.layout.activity_web, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
