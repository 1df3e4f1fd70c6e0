/*
 * Inflates the PIN keypad. Setting a view model attaches click listeners that forward each digit
 * key, delete and done to that view model.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.jalviza.arrow.R;

import mfa.KeypadViewModel;

/** View binding of layout_numpad (the PIN keypad); setting the view model sends the keys' presses to it. */
public final class LayoutNumpadBinding {
    /**
     * Index i holds the id of the key for digit i; setViewModel depends on this order.
     */
    private static final int[] DIGITS = {R.id.numpad_0, R.id.numpad_1, R.id.numpad_2, R.id.numpad_3, R.id.numpad_4,
            R.id.numpad_5, R.id.numpad_6, R.id.numpad_7, R.id.numpad_8, R.id.numpad_9};
    private final View root;
    private KeypadViewModel viewModel;

    private LayoutNumpadBinding(View root) {
        this.root = root;
    }

    public static LayoutNumpadBinding inflate(LayoutInflater inflater) {
        return new LayoutNumpadBinding(inflater.inflate(R.layout.layout_numpad, null, false));
    }

    public View getRoot() {
        return root;
    }

    public KeypadViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Every call replaces the listeners, so key presses go only to the last view model set.
     */
    public void setViewModel(KeypadViewModel viewModel) {
        this.viewModel = viewModel;
        for (int i = 0; i < DIGITS.length; i++) {
            // '0' + i gives the digit's character; for example, i = 7 gives '7'.
            char digit = (char) ('0' + i);
            // Each lambda captures its own digit, so every key sends its own value.
            root.findViewById(DIGITS[i]).setOnClickListener(v -> viewModel.onDigit(digit));
        }
        root.findViewById(R.id.numpad_delete).setOnClickListener(v -> viewModel.onDelete());
        root.findViewById(R.id.numpad_done).setOnClickListener(v -> viewModel.onDone());
    }
}
