/*
 * Shows the details of one pickup location: an optional map of the point, its name, address, extra
 * info and availability, and a navigation button when usable coordinates exist. startFetching
 * loads the details by pickup point id in a background task with a loading dialog, then calls
 * start, which packs the details and optional coordinates into Intent extras. onCreate reads those
 * extras back under the same keys. The pickupLatLng field, set once in onCreate, decides whether
 * the map and the navigation button are built.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.LocationMapView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.soap.model.map.PostiLocationDetails;
import fi.belmeno.posti.android.soap.model.shipment_tracking.MapCoordinates;

public class PickupLocationActivity extends BaseActivity {
	/**
	 * Stays null when no coordinates came in the Intent or either parsed value is zero; both the
	 * map block and the navigation button check it.
	 */
	private LatLng pickupLatLng;
	private PostiLocationDetails locationDetails;
	private MapCoordinates pickupCoordinates;
	private PageLayout pageLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pageLayout = new PageLayout(this);
		pageLayout.init();
		setContentView(pageLayout);

		final PageBuilder pageBuilder = new PageBuilder(this, pageLayout.content);
		final Activity activity = PickupLocationActivity.this;
		// The key must match the one used in start. The details must be present, because their
		// fields are read below without a null check.
		locationDetails = (PostiLocationDetails) getIntent()
				.getSerializableExtra("locationDetails");
		// This extra is absent when start was given null coordinates, so getSerializableExtra
		// returns null and no map is shown.
		pickupCoordinates = (MapCoordinates) getIntent().getSerializableExtra(
				"pickupPointCoordinates");

		if (pickupCoordinates != null) {
			double latitude = android.support.v4.app.b.d(pickupCoordinates.latitude);
			double longitude = android.support.v4.app.b.d(pickupCoordinates.longitude);

			// A zero in either coordinate counts as no location: latitude 60.17 with longitude 0
			// leaves pickupLatLng null, so neither the map nor the button is added.
			if (latitude != 0 && longitude != 0) {
				pickupLatLng = new LatLng(latitude, longitude);
			}
		}

		TextView title = (TextView) findViewById(R.id.headerTitle);
		title.setText(R.string.shipment_detail_delivery_address);

		if (pickupLatLng != null) {
			LocationMapView map = new LocationMapView(this);
			// The map height is a fifth of the screen height in portrait and two fifths in
			// landscape, before scaleHeight: a 1000 px screen gives 200 or 400.
			pageBuilder.content.addView(map, ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils
					.scaleHeight((ViewUtils.isLandscape() ? 2 : 1) * ViewUtils
							.getScreenHeight() / 5));
			android.support.v4.app.b.a(map, ViewUtils.isLandscape() ? 0.0F : 1.0F);
			android.support.v4.app.b.c(map, BelmenoApplication.getAppResources()
					.getDimensionPixelSize(R.dimen.field_spacing));
			// showPoint takes a MapPoint, so the parsed coordinates are copied into one.
			MapPoint mapPoint = new MapPoint();

			mapPoint.latitude = pickupLatLng.latitude;
			mapPoint.longitude = pickupLatLng.longitude;
			map.showPoint(this, mapPoint);
		}

		pageBuilder.addSpacer(pageBuilder.spacing);
		android.support.v4.app.b.c(pageBuilder.addSpacer(pageBuilder.spacing),
				BelmenoApplication.getAppResources().getDimensionPixelSize(
						R.dimen.field_spacing_large));
		pageBuilder.addText(TextStyle.verySmallTitle, locationDetails.name, 0);
		pageBuilder.addText(TextStyle.regular, locationDetails.getFormattedAddress(), 0);
		pageBuilder.addText(TextStyle.regular, locationDetails.additionalInfo, 0);
		pageBuilder.addText(TextStyle.regular, locationDetails.availability,
				pageBuilder.spacing);
		pageBuilder.build();

		pageBuilder.addDivider();

		if (pickupLatLng != null) {
			pageBuilder.addButton(
					BelmenoApplication.getAppResources().getString(R.string.navigate_to_target))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							try {
								// Builds a navigation URI from the stored point, for example
								// google.navigation:q=60.17,24.94.
								Intent navigationIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("google.navigation:q="
												+ pickupLatLng.latitude
												+ ","
												+ pickupLatLng.longitude));
								navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(navigationIntent);
							} catch (Exception e) {
								// Any failure to start navigation, such as no app handling the
								// URI, is only logged, so the screen stays open with no message to
								// the user.
								Log.e(activity.getClass().getSimpleName(),
										"Error showing navigation to pickup point: "
												+ pickupLatLng, e);
							}
						}
					});
		}

		pageBuilder.build();
	}

	/**
	 * The coordinates extra is put only when non-null, which onCreate treats as having no map
	 * point.
	 */
	public static void start(Activity activity, PostiLocationDetails locationDetails,
			MapCoordinates pickupCoordinates) {
		Intent i = new Intent(activity, PickupLocationActivity.class);
		i.putExtra("locationDetails", locationDetails);
		if (pickupCoordinates != null) {
			i.putExtra("pickupPointCoordinates", pickupCoordinates);
		}
		activity.startActivity(i);
	}

	/**
	 * The coordinates are passed through unchanged to start. A null details result logs the id and
	 * hands the not-available text to the helper call instead of opening the screen.
	 */
	public static void startFetching(final Activity activity, final String pickupPointId,
			final MapCoordinates coordinates) {
		new BackgroundTask(activity, "Fetch pickup location data",
				BackgroundTask.DisplayMode.DIALOG, R.string.loading, (byte) 0) {
			@Override
			protected final Object doInBackground() {
				return BelmenoApplication.getSoapClient().getLocationDetails(pickupPointId);
			}

			@Override
			protected final void onSuccess(Object aObj) {
				PostiLocationDetails locationDetails = (PostiLocationDetails) aObj;

				if (locationDetails != null) {
					PickupLocationActivity.start(activity, locationDetails, coordinates);
				} else {
					Log.e("PickupLocationActivity", "Could not find location details: "
							+ pickupPointId);
					android.support.v4.app.b.a(
							activity,
							BelmenoApplication.getAppResources().getString(
									R.string.delivery_address_info_not_available), null);
				}
			}
		}.start();
	}
}
