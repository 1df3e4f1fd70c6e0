/*
 * Holds the generic MFA error screen's title, explanation, reason, action button and close view as
 * final fields. The static factory inflates the layout, and the constructor looks each view up
 * once. The root is kept so the caller can pass it to setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalviza.arrow.R;

/** View binding of mfa_generic_error_activity (hand-written; the data binding runtime is not served). */
public final class MfaGenericErrorActivityBinding {
    private final View root;
    public final TextView title;
    public final TextView explanation;
    public final TextView reason;
    public final Button button;
    public final View closeButton;

    private MfaGenericErrorActivityBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.mfa_error_title);
        explanation = root.findViewById(R.id.mfa_error_explanation);
        reason = root.findViewById(R.id.mfa_error_reason);
        button = root.findViewById(R.id.mfa_error_button);
        closeButton = root.findViewById(R.id.mfa_error_close);
    }

    public static MfaGenericErrorActivityBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent means the root's own layout_ attributes are not applied,
        // and the caller attaches the view itself.
        return new MfaGenericErrorActivityBinding(inflater.inflate(R.layout.mfa_generic_error_activity, null, false));
    }

    public View getRoot() {
        return root;
    }
}
