/*
 * Builds a vertical layout of a label, an edit text at the given width and a hidden red error
 * text. setError and clearError keep the stored message, the error text's visibility and the edit
 * text's error state in step. validate checks only a non-blank value and calls setError when the
 * validator refuses it.
 */
package fi.belmeno.posti.android.common.widget.form;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.functions.Validator;

/** A labelled text field of a form, with an error text under it. */
public class FormField {
    public final LinearLayout layout;
    public final PostiEditText editText;
    private final PostiTextView errorText;
    /**
     * Null while no error is shown; getError returns it.
     */
    private String error;

    public FormField(Context context, String label, int maxLength, int width) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        PostiTextView labelView = new PostiTextView(context);
        labelView.setText(label);
        layout.addView(labelView);
        editText = new PostiEditText(context);
        editText.setMaxLength(maxLength);
        // Width goes in as a layout parameter, so it may be a px value or a constant such as
        // MATCH_PARENT.
        layout.addView(editText, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        errorText = new PostiTextView(context);
        errorText.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.PostiRed));
        // GONE rather than INVISIBLE, so the error takes no space until setError shows it.
        errorText.setVisibility(View.GONE);
        layout.addView(errorText);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setError(String message) {
        error = message;
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        editText.setError(true);
    }

    public void clearError() {
        error = null;
        errorText.setVisibility(View.GONE);
        editText.setError(false);
    }

    /** The error shown, or null. */
    public String getError() {
        return error;
    }

    /** The field's value, null when blank; a value the validator refuses marks the field with the message. */
    public String validate(Validator<String> validator, String message) {
        String value = editText.getValue();
        // A blank value returns null without running the validator and without clearing an error
        // set earlier.
        if (StringUtils.isBlank(value)) {
            return null;
        }
        if (!validator.validate(value)) {
            setError(message);
        }
        // The value is returned even when refused; callers learn of the refusal from getError.
        return value;
    }
}
