/*
 * Lets the user choose a pickup point, from a search or from points used before, and sets it on
 * the server. A tap on the search button runs the SOAP search in a background task and replaces
 * the list with the results. showPickupList swaps both the section title and the ExpandableList
 * adapter, so search results take the place of the stored list built in onCreate. Each row expands
 * into a SetPickupView, whose button calls setPickupPoint, saves the returned status, records the
 * location in the local previous_pickup_location table and closes the activity. On an ApiException
 * it shows a mapped error message instead.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.database.LocalDatabase;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.ExpandableList;
import fi.belmeno.posti.android.common.widget.PostiButton;
import fi.belmeno.posti.android.common.widget.PostiEditText;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.exception.ApiException;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.util.xml.XmlSerializer;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ParcelRedirectStatus;
import fi.belmeno.posti.android.soap.model.shipment_tracking.PickupLocation;

import java.util.ArrayList;
import java.util.Date;

public class SelectPickupPointActivity extends BaseActivity {
	/**
	 * A heading reused for both the previously-used list and the search results; showPickupList
	 * hides it when its list is empty.
	 */
	private PostiTextView previousTitle;
	private ExpandableList pickupList;
	/**
	 * Visible only after a search returns no results. Its text then holds the empty-search
	 * message.
	 */
	PostiTextView statusText;
	PageLayout pageLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageLayout = new PageLayout(this);
		setContentView(pageLayout);

		final PageBuilder pageBuilder = new PageBuilder(this, pageLayout.content);
		// When the extra is missing, the default of true selects the change-pickup-point title.
		boolean alreadyActive = getIntent().getBooleanExtra("alreadyActive", true);
		TextView title = (TextView) findViewById(R.id.headerTitle);

		title.setText(alreadyActive ? R.string.pickup_point_change
				: R.string.pickup_point_select_new);
		pageBuilder.addText(TextStyle.smallTitle, BelmenoApplication.getAppResources()
				.getString(R.string.select_pickup_point_search_info), 0);

		LinearLayout linear = new LinearLayout(this);
		pageBuilder.content.addView(linear, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		android.support.v4.app.b.b(linear, pageBuilder.spacing);
		PostiEditText searchField = new PostiEditText(this);
		linear.addView(searchField, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
		android.support.v4.app.b.a(searchField, 3.0F);
		android.support.v4.app.b.a(searchField, Gravity.CENTER_VERTICAL);
		searchField.setHint(R.string.select_pickup_point_search_hint);
		searchField.setSingleLine(true);
		searchField.setMaxLength(50);

		Button searchButton = new PostiButton(this);
		linear.addView(searchButton, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
		android.support.v4.app.b.d(searchButton, pageBuilder.spacing);
		android.support.v4.app.b.a(searchButton, 1.0F);
		android.support.v4.app.b.a(searchField, Gravity.CENTER_VERTICAL);
		searchButton.setBackgroundResource(R.drawable.button);
		searchButton.setText(R.string.select_pickup_point_search_button);
		ViewUtils.alignViews(searchField, searchButton);

		// The final local lets the click listener's anonymous class capture the field.
		final PostiEditText searchFieldThis = searchField;

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The text is read at click time. If it is blank after trimming, doInBackground
				// returns null and onSuccess changes nothing, so the current list and status stay.
				final String query = searchFieldThis.getTrimmedText();

				BackgroundTask searchTask = new BackgroundTask(
						SelectPickupPointActivity.this, "search pickup points",
						BackgroundTask.DisplayMode.DIALOG, R.string.loading, (byte) 0) {
					@Override
					protected final Object doInBackground() {
						String searchString = query.trim();

						if (StringUtils.isBlank(searchString)) {
							return null;
						}

						// The client result is copied into an ArrayList, which onSuccess casts and
						// shortens in place.
						return new ArrayList<PickupLocation>(BelmenoApplication
								.getSoapClient().searchPickupPoints(searchString));
					}

					@Override
					protected final void onSuccess(Object object) {
						@SuppressWarnings("unchecked")
						ArrayList<PickupLocation> locations = (ArrayList<PickupLocation>) object;

						if (locations != null) {
							// Show at most 100 results
							while (locations.size() > 100) {
								locations.remove(locations.size() - 1);
							}

							if (!locations.isEmpty()) {
								ViewUtils.showContent(pageLayout);
							}

							// The adapter gets its own copy. An empty result leaves the list blank
							// and hides the title.
							showPickupList(new ArrayList<PickupLocation>(locations),
									BelmenoApplication
											.getAppResources()
											.getString(
													R.string.select_pickup_point_search_result_title));

							// An empty result sets and shows the empty-search message. Otherwise
							// the status is an empty string, which hides the view.
							String status = locations.isEmpty() ? BelmenoApplication
									.getAppResources().getString(
											R.string.select_pickup_point_search_empty) : "";

							ViewUtils.setVisible(statusText, !StringUtils.isBlank(status));
							statusText.setText(status);
						}
					}
				};

				searchTask.start();
			}
		});
		// The placeholder "-" is replaced by the search status. The view stays GONE until a search
		// comes back empty.
		statusText = pageBuilder.addText(TextStyle.largeText, "-",
				pageBuilder.spacing);
		statusText.setTextColor(BelmenoApplication.getAppResources().getColor(
				R.color.ErrorDark));
		statusText.setVisibility(View.GONE);
		previousTitle = pageBuilder.addText(TextStyle.smallTitle, "-", BelmenoApplication
				.getAppResources().getDimensionPixelSize(R.dimen.field_spacing_large));
		android.support.v4.app.b.c(previousTitle, pageBuilder.spacing);
		pickupList = new ExpandableList(this);
		pageBuilder.content.addView(pickupList, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Until a search is made, the list shows previously used locations sorted newest first.
		ArrayList<PickupLocation> previousLocations = BelmenoApplication
				.getAppStorage().getPreviousPickupLocations();

		PickupLocation.sortByAddedToPreviousPickupLocationsTimeDescending(previousLocations);
		showPickupList(
				previousLocations,
				BelmenoApplication.getAppResources().getString(
						R.string.select_pickup_point_previously_used_title));
	}

	/**
	 * Sets the title and hides it for an empty list, then installs a new adapter over the given
	 * list. The adapter builds header and detail views per position on demand.
	 */
	private void showPickupList(final ArrayList<PickupLocation> list, String title) {
		previousTitle.setText(title);
		ViewUtils.setVisible(previousTitle, list.size() > 0);
		final SelectPickupPointActivity activity = this;

		pickupList.setAdapter(new ExpandableList.Adapter() {
			@Override
			public final int getCount() {
				return list.size();
			}

			@Override
			public final View createHeaderView(int position, ViewGroup parent) {
				return new ExpandablePickupRow(parent.getContext(), list.get(position));
			}

			@Override
			public final void setExpanded(View headerView, boolean expanded) {
				((ExpandablePickupRow) headerView).setExpanded(expanded);
			}

			@Override
			public final View createDetailView(int position, ViewGroup parent) {
				// SetPickupView is an inner class, so it needs the enclosing activity instance;
				// its button handler uses it to start the task and to finish the activity.
				return activity.new SetPickupView(parent.getContext(), list.get(position));
			}
		});
	}

	/**
	 * The expanded detail for one location: address, extra info, availability and a button that
	 * makes this location the user's pickup point.
	 */
	final class SetPickupView extends LinearLayout {
		public SetPickupView(Context context, final PickupLocation location) {
			super(context);
			setOrientation(VERTICAL);
			PageBuilder pageBuilder = new PageBuilder(context, this);
			setPadding(pageBuilder.spacing, 0, pageBuilder.spacing, pageBuilder.spacing);
			pageBuilder.addText(TextStyle.regular, location.getFormattedAddress(), 0);
			pageBuilder.addText(TextStyle.regular, location.additionalInfo, 0);
			pageBuilder.addText(TextStyle.regular, location.availability,
					pageBuilder.spacing);
			pageBuilder.addButton(
					BelmenoApplication.getAppResources().getString(
							R.string.select_pickup_point_set_button)).setOnClickListener(
					new OnClickListener() {
						@Override
						public final void onClick(View view) {
							new BackgroundTask(SelectPickupPointActivity.this,
									"set pickup point", BackgroundTask.DisplayMode.DIALOG,
									R.string.loading, (byte) 0) {
								// Set by saveLocation in the background and read in onSuccess.
								// doInBackground returns null on both paths, so this field is the
								// only sign of failure.
								private ApiException exception;

								@Override
								protected final Object doInBackground() {
									return saveLocation();
								}

								@Override
								protected final void onSuccess(Object aObj) {
									if (exception != null) {
										// PHONE_NUMBER_ALREADY_IN_USE maps to the number-in-use
										// message and INVALID_PUP_CODE to the pickup-point-gone
										// message. Any other code, including null, keeps the
										// generic network error text.
										String errorCode = exception.getErrorCode();
										String errorMessage = BelmenoApplication
												.getAppResources().getString(
														R.string.network_error);

										if ("PHONE_NUMBER_ALREADY_IN_USE"
												.equals(errorCode)) {
											errorMessage = BelmenoApplication
													.getAppResources()
													.getString(
															R.string.select_pickup_point_error_number_in_use);
										} else if ("INVALID_PUP_CODE".equals(errorCode)) {
											errorMessage = BelmenoApplication
													.getAppResources()
													.getString(
															R.string.select_pickup_point_error_pup_gone);
										}

										showError(errorMessage);
									} else {
										SelectPickupPointActivity.this.finish();
									}
								}

								// Only an ApiException is caught and stored; the local saves below
								// run only after setPickupPoint returns. The returned status is
								// saved first, and then its location is written to the
								// previous-locations table.
								private Void saveLocation() {
									ParcelRedirectStatus s = null;

									try {
										s = BelmenoApplication.getSoapClient()
												.setPickupPoint(true,
														BelmenoApplication.getCurrentLanguage(),
														location.code);
									} catch (ApiException ex) {
										exception = ex;

										return null;
									}

									BelmenoApplication.getUserData().getPickupStore()
											.savePickupStatus(s);
									LocalDatabase storage = BelmenoApplication
											.getAppStorage();

									// Remember the chosen location among the user's previous pickup locations
									PickupLocation pickupLocation = s.pickupLocation;
									// The location stored is the one in the server's reply, not
									// the tapped row's object. It is stamped with the time that
									// the previous-list sort in onCreate is named after.
									pickupLocation.addedToUserPreviousPickupLocationsTime = new Date();
									SQLiteDatabase writableDatabase = storage.getWritableDatabase();
									ContentValues values = new ContentValues();
									values.put("user_id", Long.valueOf(storage.getUserId()));
									values.put("code", pickupLocation.code);
									values.put("xml", XmlSerializer.serialize(pickupLocation));
									// SQLiteDatabase.replace inserts the row, first deleting any
									// existing row that conflicts with it on a unique key.
									writableDatabase.replace("previous_pickup_location", null, values);
									BelmenoApplication.getAppStorage().refresh();

									return null;
								}
							}.start();
						}
					});
		}
	}

	/**
	 * The collapsed row header shows the location name in a column with an arrow icon beside it.
	 * The adapter's setExpanded switches the arrow between the right-pointing and down-pointing
	 * images.
	 */
	static final class ExpandablePickupRow extends LinearLayout {
		private ImageView arrowIcon;

		public ExpandablePickupRow(Context context, PickupLocation location) {
			super(context);
			int padding = BelmenoApplication.getAppResources().getDimensionPixelSize(
					R.dimen.field_spacing);
			setPadding(padding, padding, padding, padding);
			LinearLayout expandableLayout = new LinearLayout(context);
			addView(expandableLayout, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
			expandableLayout.setOrientation(VERTICAL);
			android.support.v4.app.b.a(expandableLayout, 1.0F);
			new PageBuilder(context, expandableLayout).addText(
					TextStyle.verySmallTitle, location.name, 0);
			arrowIcon = new ImageView(context);
			addView(arrowIcon, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			android.support.v4.app.b.a(arrowIcon, Gravity.CENTER_VERTICAL);
			// Each row starts collapsed, with the right-pointing arrow.
			setExpanded(false);
		}

		private void setExpanded(boolean expanded) {
			arrowIcon
					.setImageResource(expanded ? R.drawable.menu_arrow_down_orange
							: R.drawable.menu_arrow_right_orange);
		}
	}

	/**
	 * alreadyActive picks the header title: true shows the change title and false shows the
	 * select-new title.
	 */
	public static void start(Activity activity, boolean alreadyActive) {
		Intent i = new Intent(activity,
				SelectPickupPointActivity.class);
		i.putExtra("alreadyActive", alreadyActive);
		activity.startActivity(i);
	}
}
