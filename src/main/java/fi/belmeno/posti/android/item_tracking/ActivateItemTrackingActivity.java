/*
 * Shows item tracking activation as a two-page pager, FirstActivationPage then
 * SecondActivationPage, handed to the base class through setPages.
 */
package fi.belmeno.posti.android.item_tracking;

import android.os.Bundle;
import android.view.View;

import fi.belmeno.posti.android.common.widget.PostiViewPagerActivity;

import java.util.ArrayList;

public class ActivateItemTrackingActivity extends PostiViewPagerActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<View> arrayList = new ArrayList<>();
		arrayList.add(new FirstActivationPage(this));
		arrayList.add(new SecondActivationPage(this));
		setPages(arrayList);
	}
}
