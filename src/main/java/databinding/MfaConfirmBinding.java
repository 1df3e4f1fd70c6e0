/*
 * Wires the MFA confirmation layout's views to an MfaConfirmViewModel. The constructor looks each
 * view up by id, and bind() does the wiring. bind() returns at once until both the model field and
 * the lifecycle owner are set, so setLifecycleOwner only wires when the model is already there.
 * Once wired, the PIN LiveData and the PIN field mirror each other, and whether the error text is
 * empty decides if the two error views are shown.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.jalviza.arrow.R;

import mfa.MfaConfirmViewModel;
import mfa.PinViewModel;

/**
 * View binding of activity_mfa_confirm (the approval and deactivation screens), hand-written as the data binding
 * runtime is not served: once the view model and the lifecycle owner are set, the PIN field and the view model's
 * PIN go both ways, the title shows the request and the error banner shows the error text.
 */
public class MfaConfirmBinding {
    final View root;
    public final TextView title;
    public final EditText pinInput;
    public final TextView errorMessage;
    public final TextView errorBanner;
    public final ProgressBar progressLoader;
    public final Button bioButton;
    public final Button pinButton;
    public final Button cancelButton;
    MfaConfirmViewModel model;
    LifecycleOwner owner;

    /**
     * Any id missing from the inflated layout leaves its field null, since findViewById returns
     * null for it.
     */
    MfaConfirmBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.mfa_confirm_title);
        pinInput = root.findViewById(R.id.mfa_confirm_pin);
        errorMessage = root.findViewById(R.id.mfa_confirm_error_message);
        errorBanner = root.findViewById(R.id.mfa_confirm_error_banner);
        progressLoader = root.findViewById(R.id.mfa_confirm_progress);
        bioButton = root.findViewById(R.id.mfa_confirm_bio);
        pinButton = root.findViewById(R.id.mfa_confirm_pin_button);
        cancelButton = root.findViewById(R.id.mfa_confirm_cancel);
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return owner;
    }

    /**
     * This call is what triggers bind(). If model is still null at this point, bind returns
     * without wiring anything.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        this.owner = owner;
        bind();
    }

    void bind() {
        if (model == null || owner == null) {
            return;
        }
        // The title shows the request id from the model, not a string resource.
        title.setText(model.getRequestId());
        PinViewModel pin = model.pinViewModel();
        // The equality check stops the value from being written back into the field it came from.
        // Writing it back would call afterTextChanged again and bounce the same value between the
        // field and the LiveData.
        pin.getPin().observe(owner, value -> {
            if (!value.equals(pinInput.getText().toString())) {
                pinInput.setText(value);
            }
        });
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the other half of the mirror guard. Typing "12" sets the LiveData to
                // "12", and its observer then finds the field already holds "12" and leaves it
                // alone.
                if (!s.toString().equals(pin.currentPin())) {
                    pin.getPin().setValue(s.toString());
                }
            }
        });
        model.getErrorText().observe(owner, text -> {
            // Both views follow the same rule: empty text hides them and any non-empty text shows
            // them.
            errorBanner.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            errorMessage.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }
}
