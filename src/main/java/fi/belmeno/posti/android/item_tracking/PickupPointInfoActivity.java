/*
 * Displays a static information page about pickup points: the header shows the item tracking
 * title, and the content holds one regular-style text view in orange.
 */
package fi.belmeno.posti.android.item_tracking;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;

public class PickupPointInfoActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageLayout pageLayout = new PageLayout(this);
		setContentView(pageLayout);
		PageBuilder pageBuilder = new PageBuilder(this, pageLayout.content);

		TextView title = (TextView) findViewById(R.id.headerTitle);
		title.setText(R.string.item_tracking_title);

		PostiTextView positiText = new PostiTextView(this);
		pageBuilder.content.addView(positiText, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		positiText.setTextStyle(TextStyle.regular);
		// The resource text passes through the helper call before it is set.
		positiText.setText(android.support.v4.app.b.a(getString(R.string.pickup_point_info_text)));
		positiText.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.Orange));
		// Page spacing pads the left, top and right sides; the bottom padding is zero.
		positiText.setPadding(pageBuilder.spacing, pageBuilder.spacing, pageBuilder.spacing, 0);
	}
}
