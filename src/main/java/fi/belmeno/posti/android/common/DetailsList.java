/*
 * Builds a vertical LinearLayout with 15 dp side padding and appends rows in call order. Rows can
 * be read-only label-value pairs, text, check boxes, spinners or FormFields. Only addField keeps
 * its field in the list, so clearErrors and validate cover FormFields and skip spinners and check
 * boxes.
 */
package fi.belmeno.posti.android.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.common.widget.PostiCheckBox;
import fi.belmeno.posti.android.common.widget.PostiSpinner;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.common.widget.form.FormField;
import fi.belmeno.posti.android.common.widget.form.SpinnerField;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/** A list of label-value rows, or a form of labelled fields whose errors are checked together. */
public class DetailsList {
    public final LinearLayout layout;
    /** Width of the fields added next, in px (MATCH_PARENT by default). */
    public int fieldWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    private final Context context;
    /**
     * Holds the FormFields in the order they were added. validate walks this order, so the
     * earliest field wins.
     */
    private final List<FormField> fields = new ArrayList<FormField>();

    public DetailsList(Context context) {
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewUtils.dpToPx(15.0);
        layout.setPadding(padding, 0, padding, 0);
    }

    /** A row with the label over the value; nothing when the value is blank. */
    public void addRow(String label, String value) {
        // A blank value drops both views, so a label never appears without a value under it.
        if (StringUtils.isBlank(value)) {
            return;
        }
        PostiTextView labelView = new PostiTextView(context);
        labelView.setTextStyle(TextStyle.smallTitle);
        labelView.setText(label);
        layout.addView(labelView);
        PostiTextView valueView = new PostiTextView(context);
        valueView.setText(value);
        layout.addView(valueView);
    }

    public FormField addField(String label, int maxLength) {
        // fieldWidth is read at this moment, so changing it later only affects fields added
        // afterwards.
        FormField field = new FormField(context, label, maxLength, fieldWidth);
        layout.addView(field.layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fields.add(field);
        return field;
    }

    public <T> SpinnerField<T> addSpinnerField(String label, PostiSpinner<T> spinner) {
        // The spinner's label is a plain text row above it. The spinner is not added to fields, so
        // validate and clearErrors ignore it.
        addText(label);
        layout.addView(spinner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new SpinnerField<T>(spinner);
    }

    public PostiTextView addText(String text) {
        PostiTextView view = new PostiTextView(context);
        view.setText(text);
        layout.addView(view);
        return view;
    }

    public PostiCheckBox addCheckBox() {
        PostiCheckBox checkBox = new PostiCheckBox(context);
        layout.addView(checkBox);
        return checkBox;
    }

    public void clearErrors() {
        for (FormField field : fields) {
            field.clearError();
        }
    }

    /** True when a field shows an error; the page then scrolls to the first one. */
    public boolean validate(View root) {
        for (FormField field : fields) {
            // A field counts as failing when getError returns non-null. The first failing field in
            // insertion order gets focus and the loop stops there. For example, with fields A
            // (fine), B (error) and C (error), B gets focus and true is returned.
            if (field.getError() != null) {
                field.editText.requestFocus();
                return true;
            }
        }
        return false;
    }
}
