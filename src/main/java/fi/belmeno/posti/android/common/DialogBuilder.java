/*
 * Builds a dialog whose only content is one padded white vertical layout, optionally starting with
 * a title, to which texts, buttons and other views are appended in call order. Each button added
 * here dismisses the dialog before passing the click on. confirm() chains these calls into a
 * dialog that is already shown.
 */
package fi.belmeno.posti.android.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiButton;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.util.ViewUtils;

/** Builds a Posti styled dialog: an optional title, content rows and buttons that close it. */
public class DialogBuilder {
    /**
     * Only SECONDARY changes the button; PRIMARY keeps the PostiButton's own background.
     */
    public enum ButtonStyle { PRIMARY, SECONDARY }

    public final Dialog dialog;
    public final LinearLayout contentLayout;
    /**
     * Computed once per builder and used as the layout's padding, the space above and below texts
     * and the top margin of added views; setMargin changes only the padding, not this field.
     */
    public final int margin = ViewUtils.dpToPx(15.0);

    public DialogBuilder(Context context, String title) {
        dialog = new Dialog(context);
        // Window features must be requested before setContentView, so this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(margin, margin, margin, margin);
        contentLayout.setBackgroundResource(R.color.White);
        if (title != null) {
            PostiTextView titleView = new PostiTextView(context);
            titleView.setTextStyle(TextStyle.smallTitle);
            titleView.setText(title);
            contentLayout.addView(titleView);
        }
        // The layout is set as content once; views added later still appear because they go into
        // this same layout.
        dialog.setContentView(contentLayout);
    }

    public PostiTextView addText(String text) {
        PostiTextView view = new PostiTextView(contentLayout.getContext());
        view.setText(text);
        // Texts get margin above and below, so two texts in a row are 2 × margin apart.
        view.setPadding(0, margin, 0, margin);
        contentLayout.addView(view);
        return view;
    }

    /** Adds a button that closes the dialog and then runs the listener, if any. */
    public PostiButton addButton(String text, ButtonStyle style, final View.OnClickListener listener) {
        PostiButton button = new PostiButton(contentLayout.getContext());
        button.setText(text);
        if (style == ButtonStyle.SECONDARY) {
            button.setBackgroundResource(R.drawable.button_secondary);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a null listener, as Cancel gets in confirm, still closes
                // the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        contentLayout.addView(button);
        return button;
    }

    /** A dialog with the message, OK and Cancel; onOk runs on OK. */
    public static Dialog confirm(Context context, String title, String message, View.OnClickListener onOk) {
        DialogBuilder builder = new DialogBuilder(context, title);
        if (message != null) {
            builder.addText(message);
        }
        // OK is added before Cancel, so it sits above it in the vertical layout.
        builder.addButton(context.getString(android.R.string.ok), ButtonStyle.PRIMARY, onOk);
        builder.addButton(context.getString(android.R.string.cancel), ButtonStyle.SECONDARY, null);
        // The dialog is already showing; it is returned so the caller can dismiss it later.
        builder.dialog.show();
        return builder.dialog;
    }

    // Postcards and the address book.
    public View addView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a top margin is set; the view fills the width inside the layout's padding.
        params.topMargin = margin;
        contentLayout.addView(view, params);
        return view;
    }

    public void setBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    /** Space around the content, in px. */
    public void setMargin(int px) {
        // The padding can now differ from the margin field, which texts and views added later
        // still use.
        contentLayout.setPadding(px, px, px, px);
    }

    /** The width the content has, in px. */
    public int getContentWidth() {
        // Uses the display's full width, not the dialog window's; e.g. 1080 px wide with 45 px
        // padding on each side gives 990.
        return contentLayout.getResources().getDisplayMetrics().widthPixels - contentLayout.getPaddingLeft() - contentLayout.getPaddingRight();
    }
}
