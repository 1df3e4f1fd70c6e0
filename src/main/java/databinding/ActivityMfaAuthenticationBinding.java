/*
 * Inflates activity_mfa_confirm, the layout the deactivation screen also uses. Its view lookups
 * live in MfaConfirmBinding. setViewModel puts the approval view model into the shared model field
 * and then calls bind().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.jalviza.arrow.R;

import mfa.MfaAuthenticationViewModel;

/** View binding of the approval screen (activity_mfa_confirm with MfaAuthenticationViewModel). */
public final class ActivityMfaAuthenticationBinding extends MfaConfirmBinding {
    private ActivityMfaAuthenticationBinding(View root) {
        super(root);
    }

    public static ActivityMfaAuthenticationBinding inflate(LayoutInflater inflater) {
        return new ActivityMfaAuthenticationBinding(inflater.inflate(R.layout.activity_mfa_confirm, null, false));
    }

    /**
     * The cast fails if model holds some other view model type. A null model is returned as null.
     */
    public MfaAuthenticationViewModel getViewModel() {
        return (MfaAuthenticationViewModel) model;
    }

    public void setViewModel(MfaAuthenticationViewModel viewModel) {
        // The model is stored before bind() runs, so bind() sees the new view model.
        model = viewModel;
        bind();
    }
}
