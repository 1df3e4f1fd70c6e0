package textwatch;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalviza.arrow.ui.reusable.BorderedTextField;

/** Text watcher of ui.reusable.BorderedTextField (kind 1, the only one called): shows the typed length in its counter. */
public final class TextChangedWatcher implements TextWatcher {
    public final BorderedTextField field;
    public final int kind;

    public TextChangedWatcher(BorderedTextField field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, deletions included. It passes the whole text's length, not the
        // changed count, so the counter follows the current text.
        field.updateCharacterCount(s.length());
    }
}
