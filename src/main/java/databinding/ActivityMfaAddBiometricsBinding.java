/*
 * Inflates activity_mfa_add_biometrics without a parent and looks up its eight views by id once,
 * in the constructor. It also keeps a view model and a lifecycle owner that callers set and read
 * back. Setting either one touches no view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.jalviza.arrow.R;

import mfa.AddBiometricsViewModel;

/** View binding of activity_mfa_add_biometrics (hand-written; the data binding runtime is not served). */
public final class ActivityMfaAddBiometricsBinding {
    private final View root;
    public final TextView title;
    public final TextView subtitle;
    public final TextView errorText;
    public final ProgressBar progressLoader;
    public final Button enableButton;
    public final Button declineButton;
    public final Button logoutButton;
    public final TextView logoutLabel;
    private AddBiometricsViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    /**
     * findViewById returns null for an id the layout lacks, so any of these fields can be null.
     */
    private ActivityMfaAddBiometricsBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.mfa_bio_title);
        subtitle = root.findViewById(R.id.mfa_bio_subtitle);
        errorText = root.findViewById(R.id.mfa_bio_error);
        progressLoader = root.findViewById(R.id.mfa_bio_progress);
        enableButton = root.findViewById(R.id.mfa_bio_enable);
        declineButton = root.findViewById(R.id.mfa_bio_decline);
        logoutButton = root.findViewById(R.id.mfa_bio_logout);
        logoutLabel = root.findViewById(R.id.mfa_bio_logout_label);
    }

    public static ActivityMfaAddBiometricsBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false leaves the view detached. The caller must
        // hand getRoot() to setContentView.
        return new ActivityMfaAddBiometricsBinding(inflater.inflate(R.layout.activity_mfa_add_biometrics, null, false));
    }

    public View getRoot() {
        return root;
    }

    public AddBiometricsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only stores the view model; nothing is bound or observed here.
     */
    public void setViewModel(AddBiometricsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Only stored for callers; no LiveData is observed with it here.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
