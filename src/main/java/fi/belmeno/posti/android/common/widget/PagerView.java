/*
 * Wraps a ViewPager that shows a list of ready-made views, one per page, in list order. setPages
 * copies the list and installs a new adapter each time; the adapter adds and removes those same
 * view objects as the pager asks for pages.
 */
package fi.belmeno.posti.android.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/** Pages of views that are swiped sideways. */
public class PagerView extends FrameLayout {
    private final ViewPager viewPager;
    private final List<View> pages = new ArrayList<View>();

    public PagerView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        // A generated id gives the pager the view id that Android's view state saving relies on.
        viewPager.setId(View.generateViewId());
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setPages(List<View> newPages) {
        // The caller's list is copied, so changing it afterwards does not change the pages.
        pages.clear();
        pages.addAll(newPages);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the view itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view instance is reused; a view can have only one parent, so
                // destroyItem has to remove it before it can be added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
