package app.mfa;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The PIN field of the PIN screens (as its callers use it: MfaPinChangeObserver, MfaTaskRunnable and the PIN creation screen): the digits typed, shown as dots. */
public class PinInputView extends AppCompatTextView {
    /**
     * The real digits live only here; the view's text shows only dots.
     */
    private final StringBuilder pin = new StringBuilder();

    public PinInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDigit(String digit) {
        pin.append(digit);
        // One dot per digit, so four digits show four dots.
        setText("•".repeat(pin.length()));
    }

    /** Takes back the last digit typed (the PIN creation keypad's delete). */
    public void removeLastDigit() {
        // On an empty PIN, delete does nothing.
        if (pin.length() > 0) {
            pin.setLength(pin.length() - 1);
            setText("•".repeat(pin.length()));
        }
    }

    public void clear() {
        pin.setLength(0);
        setText("");
    }

    public String getPin() {
        return pin.toString();
    }
}
