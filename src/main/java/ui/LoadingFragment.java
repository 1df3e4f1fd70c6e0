package ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/** Progress dialog shown while a payment is prepared; the user can't cancel it. */
public final class LoadingFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        // Set on the fragment, not the dialog, so back and taps outside cannot dismiss it.
        setCancelable(false);
        return dialog;
    }
}
