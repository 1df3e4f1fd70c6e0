package fi.belmeno.posti.android.common.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fi.belmeno.posti.android.BaseActivity;

import java.util.List;

/** Wraps a PagerView for easy standalone use. */
public class PostiViewPagerActivity extends BaseActivity
{
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		pager = new PagerView(this);
		// -1, -1 makes the pager fill the whole activity.
		pager.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		setContentView((View) pager);
	}

	/** Sets the pages. */
	public final void setPages(List<View> pages) { pager.setPages(pages); }

	@Override
	public void onBackPressed()
	{
		// Allow the pager to go back from any but the first page.
		if (pager.getViewPager().getCurrentItem() == 0)
			super.onBackPressed();
		else
			pager.getViewPager().setCurrentItem(pager.getViewPager().getCurrentItem() - 1);
	}

	/** Pager reference. */
	private PagerView pager;
}
