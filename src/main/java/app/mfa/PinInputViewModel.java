package app.mfa;

import androidx.lifecycle.MutableLiveData;

import com.jalviza.arrow.ui.identification.MfaPinCreationActivity;

/**
 * The PIN creation keypad's input (as PinCreationObserver calls it): digits go to the screen's PIN field; done
 * with fewer digits than a PIN needs warns (tooShort), else the entry is complete and the screen's step follows.
 */
public final class PinInputViewModel {
    private final PinInputView field;
    public final MutableLiveData<Boolean> complete = new MutableLiveData<>();
    public final MutableLiveData<Boolean> tooShort = new MutableLiveData<>();

    public PinInputViewModel(PinInputView field) {
        this.field = field;
    }

    public void appendInput(String digit) {
        field.addDigit(digit);
    }

    /**
     * Exactly one of tooShort or complete is set true per call. A PIN of exactly MIN_PIN_LENGTH
     * digits counts as complete.
     */
    public void onInputDone() {
        (field.getPin().length() < MfaPinCreationActivity.MIN_PIN_LENGTH ? tooShort : complete).setValue(true);
    }
}
