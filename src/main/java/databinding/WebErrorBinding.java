/*
 * Wraps a web error view that is already inflated. bind looks up the close, retry and back buttons
 * once and keeps the given view as webErrorRoot.
 */
package databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.jalviza.arrow.R;

/** View binding of res/layout/web_error.xml; a layout without the close button leaves it null. */
public final class WebErrorBinding {
    public final View webErrorRoot;
    @Nullable
    public final View closeButton;
    public final Button retryButton;
    public final Button backButton;

    private WebErrorBinding(View root) {
        this.webErrorRoot = root;
        // A layout variant without closeButton leaves this field null, so use it only after a null
        // check.
        this.closeButton = root.findViewById(R.id.closeButton);
        this.retryButton = root.findViewById(R.id.retryButton);
        this.backButton = root.findViewById(R.id.backButton);
    }

    public static WebErrorBinding bind(View root) {
        return new WebErrorBinding(root);
    }
}
