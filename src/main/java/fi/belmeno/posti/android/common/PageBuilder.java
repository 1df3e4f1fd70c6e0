package fi.belmeno.posti.android.common;

import fi.belmeno.posti.android.common.widget.PostiEditText;
import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiButton;
import fi.belmeno.posti.android.common.widget.PostiCheckBox;
import fi.belmeno.posti.android.common.widget.PostiSpinner;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;

/** Adds the rows of a page (texts, links, buttons, check boxes, spinners, separators) to a layout. */
public class PageBuilder {
    /** Space between rows, in px. */
    public final int spacing = ViewUtils.dpToPx(10.0);
    /** Space at the page's left and right edges, in px. */
    public final int horizontalPadding = ViewUtils.dpToPx(15.0);
    /** Space inside rows and boxes, in px. */
    public final int padding = ViewUtils.dpToPx(10.0);
    /** The page's layout. */
    public final ViewGroup content;
    /** The layout the rows go to: the page, or the group begun last (until build). */
    public ViewGroup currentLayout;

    /**
     * Used only to create views and read resources, so any Context works.
     */
    private final android.content.Context activity;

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
            // Half opacity marks the row as disabled.
            row.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /**
     * Rows go to this layout until addGroup redirects them.
     */
    public PageBuilder(android.content.Context activity, ViewGroup layout) {
        this.activity = activity;
        this.content = layout;
        this.currentLayout = layout;
    }

    public PostiTextView addText(TextStyle style, String text) {
        return addText(style, text, horizontalPadding);
    }

    /** A text, with the given padding at its left and right and above. */
    public PostiTextView addText(TextStyle style, String text, int padding) {
        PostiTextView view = new PostiTextView(activity);
        view.setTextStyle(style);
        view.setText(text);
        // There is no bottom padding; the space between rows comes from the top padding of the
        // next row.
        view.setPadding(padding, padding, padding, 0);
        currentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    public View addSpacer() {
        return addSpacer(spacing);
    }

    public View addSpacer(int height) {
        View spacer = new View(activity);
        currentLayout.addView(spacer, ViewGroup.LayoutParams.MATCH_PARENT, height);
        return spacer;
    }

    public View addDivider() {
        View separator = new View(activity);
        separator.setBackgroundResource(R.color.PostiLightGray);
        // A 1 dp line; its top margin separates it from the row above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1.0));
        params.topMargin = spacing;
        currentLayout.addView(separator, params);
        return separator;
    }

    /** A link with the text; a tap opens the address (web, mailto:...). */
    public TextView addLink(String text, final String url) {
        // Created with no text, then replaced with the link markup below.
        PostiTextView view = addText(TextStyle.regular, null);
        // Both the address and the text are HTML-escaped, so quotes or angle brackets in them
        // can't break the anchor.
        view.setText(android.support.v4.app.b.a("<a href=\"" + android.text.TextUtils.htmlEncode(url) + "\">"
                + android.text.TextUtils.htmlEncode(text) + "</a>"));
        view.setTextColor(activity.getResources().getColor(R.color.Orange));
        // Without LinkMovementMethod the link is shown, but a tap does nothing.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    public Button addButton(String text) {
        PostiButton button = new PostiButton(activity);
        button.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalPadding, spacing, horizontalPadding, 0);
        currentLayout.addView(button, params);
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
        // Width 0 with weight 1 makes the title take the space left after the check box, which
        // keeps the box at the right edge.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        PostiCheckBox checkBox = new PostiCheckBox(activity);
        checkBox.setChecked(checked);
        row.addView(checkBox);
        currentLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new PreferenceRow(row, title, checkBox);
    }

    /** A title above the spinner. */
    public PostiSpinner addSpinner(String title, PostiSpinner spinner, TextStyle style) {
        // The title gets horizontalPadding at its sides and top, and the spinner sits spacing
        // below it.
        addText(style, title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalPadding, spacing, horizontalPadding, 0);
        currentLayout.addView(spinner, params);
        return spinner;
    }

    /**
     * A row with an icon (0: none) and the title above the value; no row (null) when the value
     * is empty.
     */
    public LinearLayout addRow(int iconId, String title, String value) {
        // Unlike DetailsList.addRow, which checks for blank, a value of only spaces still makes a
        // row here.
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, spacing, padding, 0);
        // 0 means no icon, and the title and value then start at the row's padding.
        if (iconId != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconId);
            icon.setPadding(0, 0, padding, 0);
            row.addView(icon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addRow(row, title, value, Gravity.LEFT);
        currentLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return row;
    }

    /** A title above the value, into the parent row with the gravity; null when the value is empty. */
    public LinearLayout addRow(LinearLayout parent, String title, String value, int gravity) {
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(gravity);
        addRow(column, TextStyle.verySmallTitle, title, 0);
        addRow(column, TextStyle.regular, value, 0);
        // Width 0 with weight 1 makes columns added to the same parent share its width equally.
        parent.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return column;
    }

    /** A text with the space above it. */
    public PostiTextView addRow(TextStyle style, String text, int spacingAbove) {
        // The cast picks the overload with a ViewGroup parent; null there means the current
        // layout.
        return addRow((ViewGroup) null, style, text, spacingAbove);
    }

    /** A text into the parent (null: the page) with the space above it. */
    public PostiTextView addRow(ViewGroup parent, TextStyle style, String text, int spacingAbove) {
        PostiTextView view = new PostiTextView(activity);
        view.setTextStyle(style);
        view.setText(text);
        view.setPadding(0, spacingAbove, 0, 0);
        (parent != null ? parent : currentLayout).addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    /** Space at the top of a page. */
    public View addTopSpacer() {
        return addSpacer(horizontalPadding);
    }

    /** Begins a group: the rows after it go into it, until build. */
    public LinearLayout addGroup(int spacingAbove) {
        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setPadding(0, spacingAbove, 0, 0);
        currentLayout.addView(group, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Groups nest when one is begun inside another, but build returns to the page, not to the
        // outer group.
        currentLayout = group;
        return group;
    }

    /** Ends a section of rows (and the group, if any) with bottom space. */
    public void build() {
        // The bottom space goes into the current group before the rows return to the page layout.
        addSpacer(horizontalPadding);
        currentLayout = content;
    }

    // --- added for postcode search, netposti and notices ---

    /** An input field with the hint. */
    public PostiEditText addInput(String hint) {
        PostiEditText input = new PostiEditText(activity);
        input.setHint(hint);
        input.setSingleLine();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalPadding, spacing, horizontalPadding, 0);
        currentLayout.addView(input, params);
        return input;
    }

    // Postcards and the address book.
    /** Space between rows, in px. */
    public final int margin = spacing;

    /**
     * Same as addText; only the style passed in makes it a title.
     */
    public PostiTextView addTitle(TextStyle style, String text) {
        return addText(style, text);
    }

    /** Adds the view at the given width, between the page's edge spaces. */
    public View addView(View view, int width) {
        // The side margins apply on top of the width, so with MATCH_PARENT they narrow the view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalPadding, spacing, horizontalPadding, 0);
        currentLayout.addView(view, params);
        return view;
    }

    /** A button with the given space above it. */
    public Button addButton(String text, int topMargin) {
        // Only the top margin is replaced; the side margins from addButton stay at
        // horizontalPadding.
        Button button = addButton(text);
        ((LinearLayout.LayoutParams) button.getLayoutParams()).topMargin = topMargin;
        return button;
    }
}
