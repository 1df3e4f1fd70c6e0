/*
 * Inflates the same activity_mfa_confirm layout as the approval screen, paired with
 * MfaDeactivationViewModel. Storing the view model and binding happen in the MfaConfirmBinding
 * superclass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.jalviza.arrow.R;

import mfa.MfaDeactivationViewModel;

/** View binding of the deactivation screen (activity_mfa_confirm with MfaDeactivationViewModel). */
public final class ActivityMfaDeactivationBinding extends MfaConfirmBinding {
    private ActivityMfaDeactivationBinding(View root) {
        super(root);
    }

    public static ActivityMfaDeactivationBinding inflate(LayoutInflater inflater) {
        return new ActivityMfaDeactivationBinding(inflater.inflate(R.layout.activity_mfa_confirm, null, false));
    }

    public MfaDeactivationViewModel getViewModel() {
        // Throws ClassCastException if model holds a different view model type.
        return (MfaDeactivationViewModel) model;
    }

    public void setViewModel(MfaDeactivationViewModel viewModel) {
        model = viewModel;
        // Runs after the assignment, so bind() works with this view model.
        bind();
    }
}
