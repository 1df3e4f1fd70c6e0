/*
 * Main item tracking screen with three tabs: shipments, add shipment and pickup point. Their
 * labels sit in tabButtonContainer and their content views stack in contentArea, with only the
 * selected one visible. addTab appends to the tabs list in call order, so index 0 is the shipments
 * tab chosen at start. Pull-to-refresh asks the item tracker to refresh and is enabled only while
 * a tab flagged selectable is shown. onResume sends the user to activation when tracking has been
 * turned off, and openItemTracking is the static entry that decides, on a background task, which
 * screen to open.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.iiris.ResultCallback;
import fi.belmeno.posti.android.service.ContactStore;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemTrackingActivity extends BaseActivity {
	private LinearLayout contentArea;
	private ShipmentSearchView addShipmentView;
	private LinearLayout tabButtonContainer;
	private ArrayList<TabEntry> tabs = new ArrayList<>();
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Holds one tab's label, its content view, and whether pull-to-refresh is allowed while it is
	 * shown; selectable is read only by selectTab to enable swipeRefreshLayout.
	 */
	static final class TabEntry {
		private boolean selectable;
		private View content;
		private TextView label;

		private TabEntry() {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_tracking);
		((TextView) findViewById(R.id.headerTitle)).setText(R.string.item_tracking_title);
		this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		final ItemTrackingActivity itemTrackingActivity = this;
		this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public final void onRefresh() {
				// The spinner is hidden at once and the refresh is started with no callback, so
				// the layout never waits for its outcome.
				itemTrackingActivity.swipeRefreshLayout.setRefreshing(false);
				BelmenoApplication.getItemTracker().refresh((ResultCallback) null);
			}
		});
		ImageButton headerButtonRight = (ImageButton) findViewById(R.id.headerButtonRight);
		headerButtonRight.setImageResource(R.drawable.item_tracking_settings);
		headerButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				ItemTrackingSettingsActivity.openSettings(itemTrackingActivity);
			}
		});
		// 0 is View.VISIBLE.
		headerButtonRight.setVisibility(0);
		this.contentArea = (LinearLayout) findViewById(R.id.contentArea);
		this.tabButtonContainer = (LinearLayout) findViewById(R.id.tabButtonContainer);
		boolean shipmentsTabIsSelectable = true;
		addTab(getString(R.string.item_tracking_tab_shipments), new ShipmentsView(this), shipmentsTabIsSelectable);
		this.addShipmentView = new ShipmentSearchView(this, false, null, shipmentsTabIsSelectable);
		// The add-shipment view is kept in a field so onActivityResult can hand it a scanned code.
		addTab(getString(R.string.item_tracking_tab_add_shipment), this.addShipmentView, false);
		addTab(getString(R.string.item_tracking_tab_pickup_point), new PickupPointView(this), false);
		// All tabs must be added before this call; index 0 is the shipments tab because addTab
		// appends in order.
		selectTab(this.tabs.get(0));
		final ItemTrackingActivity itemTrackingActivity2 = this;
		// Shrinks the tab labels step by step until none of them takes more than two lines, at most 30 times
		this.tabButtonContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			// Counts shrink steps across pre-draw passes; once it reaches 30 the labels keep their
			// size even if some still wrap past two lines. The listener stays attached, so later
			// wrapping only shrinks further until the same cap.
			private int attempts = 0;

			@Override
			public final boolean onPreDraw() {
				boolean shouldResize = false;
				Iterator<TabEntry> it = itemTrackingActivity2.tabs.iterator();
				while (it.hasNext()) {
					if (((TabEntry) it.next()).label.getLineCount() > 2) {
						shouldResize = true;
					}
				}
				// If no label exceeds two lines, or 30 steps are used up, drawing goes ahead
				// (true). Otherwise every label shrinks by 1 px and the draw is cancelled (false),
				// so layout reruns with new line counts; e.g. labels at 16 px with one wrapping to
				// three lines try 15, then 14, until all fit.
				if (!shouldResize || this.attempts < 30) {
					if (shouldResize) {
						this.attempts++;
						Iterator<TabEntry> it2 = itemTrackingActivity2.tabs.iterator();
						while (it2.hasNext()) {
							TabEntry tabEntry = (TabEntry) it2.next();
							// Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getTextSize, which
							// returns pixels.
							tabEntry.label.setTextSize(0, tabEntry.label.getTextSize() - 1.0f);
						}
						return false;
					}
				}
				return true;
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		android.support.v4.app.b.d().sendView("itemTrackingView");
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			BelmenoApplication.getItemTracker();
			// If tracking was turned off while away, e.g. from the settings screen, the user is
			// sent to the activation pager and this screen closes.
			if (!ItemTracker.isTrackingEnabled()) {
				startActivity(new Intent(this, ActivateItemTrackingActivity.class));
				finish();
			}
		} catch (Exception e) {
			// A failure in the check is only logged and the screen stays open.
			Log.e(getClass().getSimpleName(), "Error checking if tracking service is still enabled", e);
		}
		BelmenoApplication.getDataService();
		ContactStore.resume(this);
	}

	private void addTab(String title, View content, boolean selectable) {
		PostiTextView label = new PostiTextView(this);
		// -1 is MATCH_PARENT; with weight 1 on every label they share the container's space
		// evenly, and the height comes from a dimension resource.
		label.setLayoutParams(new LinearLayout.LayoutParams(-1, BelmenoApplication.getAppResources().getDimensionPixelSize(R.dimen.item_tracking_tab_button_height), 1.0f));
		// 17 is Gravity.CENTER.
		label.setGravity(17);
		label.setText(title);
		label.setTextStyle(TextStyle.smallTitle);
		final TabEntry tab = new TabEntry();
		tab.content = content;
		tab.label = label;
		tab.selectable = selectable;
		this.tabs.add(tab);
		final ItemTrackingActivity itemTrackingActivity = this;
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				itemTrackingActivity.selectTab(tab);
			}
		});
		this.tabButtonContainer.addView(label);
		this.contentArea.addView(content);
		// 8 is View.GONE; content stays hidden until selectTab shows it.
		content.setVisibility(8);
	}

	/**
	 * Colours the chosen label black and the rest light gray, shows only the chosen content, and
	 * enables pull-to-refresh only for a selectable tab; a null target hides every tab and
	 * disables refresh.
	 */
	private void selectTab(TabEntry target) {
		ViewUtils.beginTransition(this.contentArea);
		Iterator<TabEntry> it = this.tabs.iterator();
		while (it.hasNext()) {
			TabEntry tabEntry = (TabEntry) it.next();
			boolean selected = tabEntry == target;
			tabEntry.label.setTextColor(getResources().getColor(selected ? R.color.Black : R.color.PostiLightGray));
			ViewUtils.setVisible(tabEntry.content, selected);
		}
		this.swipeRefreshLayout.setEnabled(target != null ? target.selectable : false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; only results for request code 21 are handled, and their data
		// becomes the add-shipment view's scanned code.
		if (resultCode == -1 && requestCode == 21) {
			this.addShipmentView.setScannedCode(android.support.v4.app.b.a(data));
		}
	}

	/**
	 * Runs the checks behind a loading dialog. Not logged in opens single-shipment search with a
	 * not-logged-in message; tracking enabled prefetches contacts and opens this screen; tracking
	 * off with activation skipped opens search with a service-not-enabled message; otherwise the
	 * activation pager opens. Each navigation step is wrapped in a Runnable rather than run
	 * directly in doInBackground.
	 */
	public static void openItemTracking(final Activity activity) {
		new BackgroundTask(activity, "start item tracking", BackgroundTask.DisplayMode.DIALOG, R.string.loading, (byte) 0) {
			@Override
			protected final Object doInBackground() {
				if (!BelmenoApplication.getUserState().isLoggedIn()) {
					android.support.v4.app.b.a(new Runnable() {
						@Override
						public final void run() {
							SingleShipmentSearchActivity.start(activity, ShipmentSearchView.BottomMessage.NOT_LOGGED_IN);
						}
					});
				} else {
					BelmenoApplication.getItemTracker();
					if (ItemTracker.isTrackingEnabled()) {
						BelmenoApplication.getDataService();
						ContactStore.prefetch();
						android.support.v4.app.b.a(new Runnable() {
							@Override
							public final void run() {
								activity.startActivity(new Intent(activity, ItemTrackingActivity.class));
							}
						});
					} else {
						BelmenoApplication.getItemTracker();
						// The skipped flag is stored as a string; Boolean.parseBoolean gives false
						// for null or any text other than "true", so users who never skipped are
						// sent to activation.
						if (Boolean.parseBoolean(BelmenoApplication.getAppStorage().getValue("itemTrackingActivationSkipped"))) {
							android.support.v4.app.b.a(new Runnable() {
								@Override
								public final void run() {
									SingleShipmentSearchActivity.start(activity, ShipmentSearchView.BottomMessage.SERVICE_NOT_ENABLED);
								}
							});
						} else {
							android.support.v4.app.b.a(new Runnable() {
								@Override
								public final void run() {
									activity.startActivity(new Intent(activity, ActivateItemTrackingActivity.class));
								}
							});
						}
					}
				}
				return null;
			}
		}.start();
	}
}
