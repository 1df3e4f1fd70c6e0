package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A column of rows from an adapter; tapping a row's header shows or hides its detail view under it. */
public class ExpandableList extends LinearLayout {
    /** Makes the header and the detail view of each row. */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract View createHeaderView(int position, ViewGroup parent);

        /** Shows the header as open or closed. */
        public abstract void setExpanded(View headerView, boolean expanded);

        public abstract View createDetailView(int position, ViewGroup parent);
    }

    public ExpandableList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Shows the adapter's rows, all closed. */
    public void setAdapter(final Adapter adapter) {
        // Rows and any detail views opened earlier are all dropped.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View header = adapter.createHeaderView(position, this);
            addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            header.setOnClickListener(new OnClickListener() {
                // Each row makes its detail view on its first tap and keeps it; later taps only
                // toggle its visibility.
                private View detail;

                @Override
                public void onClick(View v) {
                    if (detail == null) {
                        detail = adapter.createDetailView(position, ExpandableList.this);
                        // The header's index is looked up at tap time, because details opened
                        // above it shift the positions.
                        addView(detail, indexOfChild(header) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    } else {
                        detail.setVisibility(detail.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    }
                    // A newly added detail is visible, so the first tap always marks the header
                    // open.
                    adapter.setExpanded(header, detail.getVisibility() == VISIBLE);
                }
            });
        }
    }
}
