/*
 * Opens the shipment named by a push notification. A BackgroundTask showing a loading dialog first
 * looks for the shipment in the refreshed list of a logged-in user, then falls back to fetching
 * that tracking code from the server on its own. On success the activity finishes, brings
 * MainActivity to the top, and opens the detail page only if a shipment was found.
 */
package fi.belmeno.posti.android.item_tracking;

import android.content.Intent;
import android.os.Bundle;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.android.task.BackgroundTask;

public class ShowPushNotificationShipmentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		final String trackingCode = intent.getStringExtra("trackingCode");

		new BackgroundTask(this, "fetch data for shipment push notification", BackgroundTask.DisplayMode.DIALOG, R.string.loading) {
			@Override
			protected Object doInBackground() {
				ShowPushNotificationShipmentActivity.this.getClass().getSimpleName();
				new StringBuilder("Fetching data for shipment push notification: ").append(trackingCode);
				Shipment shipment = null;

				// The list lookup runs only for logged-in users who already have a shipment list;
				// the list is refreshed first so the lookup sees current data.
				if (BelmenoApplication.getUserState().isLoggedIn()) {
					BelmenoApplication.getItemTracker();
					if (ItemTracker.hasShipmentList()) {
						ShowPushNotificationShipmentActivity.this.getClass().getSimpleName();
						BelmenoApplication.getItemTracker();
						ItemTracker.refreshShipmentList();
						BelmenoApplication.getItemTracker();
						shipment = ItemTracker.findShipment(trackingCode);
					}
				}

				// Reached when the user is not logged in, has no list, or the list does not
				// contain the code.
				if (shipment == null) {
					ShowPushNotificationShipmentActivity.this.getClass().getSimpleName();
					new StringBuilder("Fetching shipment individually from server: ").append(trackingCode);
					BelmenoApplication.getItemTracker();
					shipment = ItemTracker.fetchShipment(trackingCode);
				}

				return shipment;
			}

			@Override
			protected void onSuccess(Object result) {
				final Shipment shipment = (Shipment) result;

				// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity,
				// so the detail page, if started, sits directly on top of the main screen.
				ShowPushNotificationShipmentActivity.this.finish();
				final Intent intent = new Intent(ShowPushNotificationShipmentActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ShowPushNotificationShipmentActivity.this.startActivity(intent);

				// With no shipment, the user is left on the main screen with nothing else shown.
				if (shipment != null) {
					ShowPushNotificationShipmentActivity.this.getClass().getSimpleName();
					new StringBuilder("Showing shipment from push notification: ").append(trackingCode);
					ShipmentDetailsActivity.start(ShowPushNotificationShipmentActivity.this, shipment, null);

				} else {
					ShowPushNotificationShipmentActivity.this.getClass().getSimpleName();
					new StringBuilder("Shipment from push notification not found: ").append(trackingCode);
				}
			}
		}.start();
	}
}
