package app.checkout;

import watchers.TextChangeWatcher;

import listeners.CheckedChangeListener;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.y_2;

/**
 * Connects either a check box (viewType 0) or an edit text (viewType 1) to the y_2 base. Each
 * constructor creates its listener once, passing this binding to it. g attaches that listener and
 * at once passes the view's current value to j, so the first value is delivered without waiting
 * for a change. h detaches the same listener, so g and h are meant to be called in pairs.
 */
public final class TextWidgetBinding extends y_2 {
    public final int viewType;
    public final Object listener;
    public final TextView view;

    public TextWidgetBinding(AppCompatEditText editText) {
        this.viewType = 1;
        this.view = editText;
        // The watcher is kept in a field so that h can remove the very instance that g added.
        this.listener = new TextChangeWatcher(this, 3);
    }

    public TextWidgetBinding(AppCompatCheckBox checkBox) {
        super();
        this.viewType = 0;
        this.view = checkBox;
        this.listener = new CheckedChangeListener(this, 2);
    }

    @Override
    public final void g() {
        // Any viewType other than 0, including 1, is handled as an edit text.
        switch (this.viewType) {
            case 0:
                CompoundButton checkBox = (CompoundButton) this.view;
                checkBox.setOnCheckedChangeListener((CheckedChangeListener) this.listener);
                j(checkBox.isChecked());
                break;
            default:
                EditText editText = (EditText) this.view;
                TextChangeWatcher textWatcher = (TextChangeWatcher) this.listener;
                editText.addTextChangedListener(textWatcher);
                // The view's live Editable is passed to j as is, not a copied string.
                j(editText.getText());
                break;
        }
    }

    @Override
    public final void h() {
        switch (this.viewType) {
            case 0:
                ((CompoundButton) this.view).setOnCheckedChangeListener(null);
                break;
            default:
                ((EditText) this.view).removeTextChangedListener((TextChangeWatcher) this.listener);
                break;
        }
    }
}
