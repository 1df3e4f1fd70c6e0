package fi.belmeno.posti.android.common;

import fi.belmeno.posti.android.common.widget.PostiEditText;
import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiButton;
import fi.belmeno.posti.android.common.widget.PostiCheckBox;
import fi.belmeno.posti.android.common.widget.PostiSpinner;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.util.ViewUtils;

/** Adds the rows of a page (texts, links, buttons, check boxes, spinners, separators) to a layout. */
public class PageBuilder {
    /** Space between rows, in px. */
    public final int spacing = ViewUtils.dpToPx(10.0);
    /** Space at the page's left and right edges, in px. */
    public final int horizontalPadding = ViewUtils.dpToPx(15.0);

    private final Activity activity;
    private final ViewGroup layout;

    /** A labelled check box row. */
    public static class PreferenceRow {
        public final LinearLayout row;
        public final PostiTextView title;
        public final CheckBox checkBox;

        PreferenceRow(LinearLayout row, PostiTextView title, CheckBox checkBox) {
            this.row = row;
            this.title = title;
            this.checkBox = checkBox;
        }

        /** A disabled row is greyed and its box can't be changed. */
        public void setEnabled(boolean enabled) {
            checkBox.setEnabled(enabled);
            title.setEnabled(enabled);
            row.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    public PageBuilder(Activity activity, ViewGroup layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public PostiTextView addText(TextStyle style, String text) {
        return addText(style, text, horizontalPadding);
    }

    /** A text, with the given padding at its left and right and above. */
    public PostiTextView addText(TextStyle style, String text, int padding) {
        PostiTextView view = new PostiTextView(activity);
        view.setTextStyle(style);
        view.setText(text);
        view.setPadding(padding, padding, padding, 0);
        layout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    public View addSpacer() {
        return addSpacer(spacing);
    }

    public View addSpacer(int height) {
        View spacer = new View(activity);
        layout.addView(spacer, ViewGroup.LayoutParams.MATCH_PARENT, height);
        return spacer;
    }

    public View addSeparator() {
        View separator = new View(activity);
        separator.setBackgroundResource(R.color.PostiLightGray);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1.0));
        params.topMargin = spacing;
        layout.addView(separator, params);
        return separator;
    }

    /** A link with the text; a tap opens the address (web, mailto:...). */
    public TextView addLink(String text, final String url) {
        PostiTextView view = addText(TextStyle.regular, null);
        view.setText(android.support.v4.app.b.a("<a href=\"" + android.text.TextUtils.htmlEncode(url) + "\">"
                + android.text.TextUtils.htmlEncode(text) + "</a>"));
        view.setTextColor(activity.getResources().getColor(R.color.Orange));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    public Button addButton(String text) {
        PostiButton button = new PostiButton(activity);
        button.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalPadding, spacing, horizontalPadding, 0);
        layout.addView(button, params);
        return button;
    }

    /** A title with a check box at its right. */
    public PreferenceRow addCheckboxRow(String text, TextStyle style, boolean checked) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(horizontalPadding, spacing, horizontalPadding, 0);
        PostiTextView title = new PostiTextView(activity);
        title.setTextStyle(style);
        title.setText(text);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        PostiCheckBox checkBox = new PostiCheckBox(activity);
        checkBox.setChecked(checked);
        row.addView(checkBox);
        layout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new PreferenceRow(row, title, checkBox);
    }

    /** A title above the spinner. */
    public PostiSpinner addSpinner(String title, PostiSpinner spinner, TextStyle style) {
        addText(style, title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalPadding, spacing, horizontalPadding, 0);
        layout.addView(spinner, params);
        return spinner;
    }

    /** Ends a section of rows with bottom space. */
    public void build() {
        addSpacer(horizontalPadding);
    }

    // --- added for postcode search, netposti and notices ---

    /** An input field with the hint. */
    public PostiEditText addInput(String hint) {
        PostiEditText input = new PostiEditText(activity);
        input.setHint(hint);
        input.setSingleLine();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalPadding, spacing, horizontalPadding, 0);
        layout.addView(input, params);
        return input;
    }
}
