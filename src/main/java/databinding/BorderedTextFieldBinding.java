/*
 * Inflates bordered_text_field and looks up its label, editor, empty text, icon, error, helper and
 * counter views once, in the constructor. Every field, root included, is public and final, so
 * there is no getter.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalviza.arrow.R;

/** View binding of res/layout/bordered_text_field.xml (ui.reusable.BorderedTextField). */
public final class BorderedTextFieldBinding {
    public final View root;
    public final View container;
    public final TextView label;
    /**
     * The view with id bordered_edit must be an AppCompatEditText or a subclass of it; otherwise
     * the constructor throws ClassCastException.
     */
    public final AppCompatEditText editText;
    public final TextView emptyText;
    public final ImageView rightIcon;
    public final TextView error;
    public final TextView helper;
    public final TextView characterCount;

    /**
     * The lookups run once, so views added to or replaced in the layout later are not seen.
     */
    private BorderedTextFieldBinding(View root) {
        this.root = root;
        this.container = root.findViewById(R.id.bordered_container);
        this.label = root.findViewById(R.id.bordered_label);
        this.editText = root.findViewById(R.id.bordered_edit);
        this.emptyText = root.findViewById(R.id.bordered_empty);
        this.rightIcon = root.findViewById(R.id.bordered_icon);
        this.error = root.findViewById(R.id.bordered_error);
        this.helper = root.findViewById(R.id.bordered_helper);
        this.characterCount = root.findViewById(R.id.bordered_count);
    }

    public static BorderedTextFieldBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the owner must add root to its own
        // hierarchy.
        return new BorderedTextFieldBinding(inflater.inflate(R.layout.bordered_text_field, null, false));
    }
}
