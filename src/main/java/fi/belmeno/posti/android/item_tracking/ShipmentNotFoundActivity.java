/*
 * Shows a not-found page for a tracking code passed by start: the code row, a divider and an
 * orange message, plus a second message when the intent flags that the code was added to the list.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;

public class ShipmentNotFoundActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final PageLayout pageLayout = new PageLayout(this);
		setContentView(pageLayout);
		final PageBuilder b = new PageBuilder(this, pageLayout.content);
		final TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
		headerTitle.setText(R.string.shipment_not_found_title);

		final Intent intent = getIntent();

		// A missing extra yields null, and that null is passed to the row as its value.
		final String trackingCode = intent.getStringExtra("trackingCode");

		// Defaults to false, so without the extra only the first message is shown.
		final boolean wasAddedToList = intent.getBooleanExtra("wasAddedToList", false);

		b.addRow(R.drawable.shipment_code, getString(R.string.shipment_detail_code), trackingCode);
		b.addDivider();
		addMessage(b, getString(R.string.shipment_not_found_text));
		if (wasAddedToList) {
			addMessage(b, getString(R.string.shipment_not_found_list_info));
		}
	}


	/**
	 * Each call appends a new wrapping text view, so messages appear in call order, padded with no
	 * bottom padding.
	 */
	private void addMessage(PageBuilder b, String text) {
		final PostiTextView textView = new PostiTextView(this);
		b.content.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setTextStyle(TextStyle.regular);
		textView.setText(android.support.v4.app.b.a(text));
		textView.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.Orange));
		textView.setPadding(b.padding, b.padding, b.padding, 0);
	}


	public static void start(Activity activity, String trackingCode, boolean wasAddedToList) {
		final Intent intent = new Intent(activity, ShipmentNotFoundActivity.class);
		intent.putExtra("trackingCode", trackingCode);
		intent.putExtra("wasAddedToList", wasAddedToList);
		activity.startActivity(intent);
	}
}
