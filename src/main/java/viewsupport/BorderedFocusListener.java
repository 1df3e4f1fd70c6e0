package viewsupport;

import android.view.View;

import com.jalviza.arrow.ui.reusable.BorderedTextField;

/** Focus listener of ui.reusable.BorderedTextField's editor (kind 0, the only one called): updates the field's state. */
public final class BorderedFocusListener implements View.OnFocusChangeListener {
    public final BorderedTextField field;
    public final int kind;

    public BorderedFocusListener(BorderedTextField field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs both when the editor gains focus and when it loses it; hasFocus picks the state.
        field.updateState(hasFocus);
    }
}
