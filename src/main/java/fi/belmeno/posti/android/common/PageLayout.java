package fi.belmeno.posti.android.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.util.ViewUtils;

/** A page of the older screens: an orange header with the title over scrolling content. */
public class PageLayout extends LinearLayout {
    /** The page's content; PageBuilder fills it. */
    public final LinearLayout content;
    /** Scrolls the content. */
    public final ScrollView scrollView;

    private final PostiTextView title;

    public PageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.White);

        title = new PostiTextView(context);
        // The id lets other code find the header title by R.id.headerTitle.
        title.setId(R.id.headerTitle);
        title.setTextStyle(TextStyle.smallTitle);
        title.setTextColor(getResources().getColor(R.color.White));
        title.setBackgroundResource(R.color.Orange);
        ViewUtils.setPadding(title, ViewUtils.dpToPx(15.0));
        addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // A screen opened with a top message (e.g. "saved to your list") shows it under the header.
        android.content.Intent intent = context instanceof android.app.Activity ? ((android.app.Activity) context).getIntent() : null;
        String topMessage = intent != null ? intent.getStringExtra("postiPageTopMessage") : null;
        if (topMessage != null) {
            PostiTextView message = new PostiTextView(context);
            message.setText(topMessage);
            ViewUtils.setPadding(message, ViewUtils.dpToPx(15.0));
            addView(message, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        scrollView.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 makes the scroll view take only the height the header and top
        // message leave. The page then fills the screen without pushing the header away.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Empties the page for new content. */
    public void init() {
        // This clears the title's text but keeps its visibility as it was.
        title.setText(null);
        content.removeAllViews();
    }

    /** Shows the header with its title. */
    public void initHeader() {
        title.setVisibility(View.VISIBLE);
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
    }

    // --- added for netposti and the map ---

    /** The header row: the title and the header buttons (after prepare). */
    public LinearLayout headerBar;

    /** A page whose content does not scroll as a whole when scrolling is false (it holds its own list). */
    public PageLayout(Context context, boolean scrolling) {
        this(context);
        if (!scrolling) {
            // This relies on the first constructor having put content inside the scroll view. The
            // scroll view is dropped, and content takes its weighted place directly.
            ScrollView scroll = (ScrollView) content.getParent();
            scroll.removeView(content);
            removeView(scroll);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    /** Puts the title into a header row that takes header buttons at its right. */
    public void prepare() {
        // The guard lets prepare be called again without building a second header row.
        if (headerBar == null) {
            headerBar = new LinearLayout(getContext());
            headerBar.setOrientation(HORIZONTAL);
            headerBar.setBackgroundResource(R.color.Orange);
            headerBar.setGravity(android.view.Gravity.CENTER_VERTICAL);
            // The title has to leave the page first, because a view can have only one parent.
            removeView(title);
            // Weight 1 with width 0 gives the title all the width left after the header buttons.
            headerBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            // Index 0 puts the row back at the top, above any top message and the content.
            addView(headerBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Mode 0 shows the header row, any other hides it. */
    public void setMode(int mode) {
        // Before prepare there is no header row, so only the title is shown or hidden.
        ViewUtils.setVisible(headerBar != null ? headerBar : title, mode == 0);
    }

    // Postcards and the address book.
    /** The page's root view. */
    public View getRoot() {
        return this;
    }
}
