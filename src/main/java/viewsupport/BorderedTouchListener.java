package viewsupport;

import android.view.MotionEvent;
import android.view.View;

import com.jalviza.arrow.ui.reusable.BorderedTextField;

/** Touch listener of ui.reusable.BorderedTextField's container (kind 0, the only one called): a touch anywhere in the box focuses the editor. */
public final class BorderedTouchListener implements View.OnTouchListener {
    public final BorderedTextField field;
    public final int kind;

    public BorderedTouchListener(BorderedTextField field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        field.getEditField().requestFocus();
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
