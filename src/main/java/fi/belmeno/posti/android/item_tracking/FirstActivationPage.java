/*
 * Builds the first page of item-tracking activation: an intro text, a tappable info text that
 * opens ItemTrackingInfoActivity, and a next button that moves the parent pager on by one page.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.widget.TextStyle;

/** The first page of item tracking's activation: what automatic tracking does, and on to the next page. */
public class FirstActivationPage extends PageLayout {
    public FirstActivationPage(final Activity activity) {
        super(activity);
        setTitle(activity.getString(R.string.item_tracking_title));
        PageBuilder b = new PageBuilder(activity, content);
        b.addText(TextStyle.regular, activity.getString(R.string.activate_item_tracking_intro_text));
        // This info line acts as a link; its text comes from a string resource.
        b.addText(TextStyle.regular, activity.getString(R.string.item_tracking_info_title)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ItemTrackingInfoActivity.class));
            }
        });
        b.addButton(activity.getString(R.string.activate_item_tracking_next)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page must be a direct child of the ViewPager, or this cast fails. ViewPager
                // clamps an index past the last page.
                ViewPager pager = (ViewPager) getParent();
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
    }
}
