/*
 * Single-shipment search screen: it inflates a scrolling layout, places a ShipmentSearchView in
 * it, and passes along an optional bottom message that start sends as an enum name.
 * onActivityResult reacts to two request codes, either reopening item tracking or handing a
 * scanned code to the search view.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiScrollView;

public class SingleShipmentSearchActivity extends BaseActivity {
	private PostiScrollView scrollView;
    /**
     * Kept so onActivityResult can hand a scanned code to the same view.
     */
    private ShipmentSearchView searchView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.single_shipment_search);
		scrollView = (PostiScrollView) findViewById(R.id.singleShipmentSearch);

		final TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
		headerTitle.setText(R.string.item_tracking_title);

		final Bundle extras = getIntent().getExtras();
		// getExtras can be null when the intent carries no extras, so that case is treated as no
		// bottom message.
		final String bottomMessageName = extras != null ? extras.getString("bottomMessage") : null;

		final ShipmentSearchView.BottomMessage bottomMessage;
		if (bottomMessageName != null) {
			// The name comes from BottomMessage.name() in start, so valueOf maps it back; any
			// other string makes valueOf throw IllegalArgumentException.
			bottomMessage = ShipmentSearchView.BottomMessage.valueOf(bottomMessageName);
		} else {
			bottomMessage = null;
		}

		searchView = new ShipmentSearchView(this, true, bottomMessage, false);
		scrollView.addView(searchView);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // Request code 20 opens item tracking and closes this screen; request code 21 passes
            // the value b.a returns for the result intent to the search view.
            if (requestCode == 20) {
                ItemTrackingActivity.openItemTracking(this);
                finish();
            } else if (requestCode == 21) {
                searchView.setScannedCode(android.support.v4.app.b.a(data));
            }
        }
    }


    /**
     * The bottom message is sent by name and added only when non-null, matching the null handling
     * in onCreate.
     */
    public static void start(Activity activity, ShipmentSearchView.BottomMessage bottomMessage) {
		final Intent intent = new Intent(activity, SingleShipmentSearchActivity.class);
		if (bottomMessage != null) {
			intent.putExtra("bottomMessage", bottomMessage.name());
		}
		activity.startActivity(intent);
	}

}
