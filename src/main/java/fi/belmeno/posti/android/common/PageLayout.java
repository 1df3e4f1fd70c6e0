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
        title.setId(R.id.headerTitle);
        title.setTextStyle(TextStyle.smallTitle);
        title.setTextColor(getResources().getColor(R.color.White));
        title.setBackgroundResource(R.color.Orange);
        ViewUtils.setPadding(title, ViewUtils.dpToPx(15.0));
        addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        scrollView.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Empties the page for new content. */
    public void init() {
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

    // Postcards and the address book.
    /** The page's root view. */
    public View getRoot() {
        return this;
    }
}
