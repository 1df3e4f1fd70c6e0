/*
 * Settings screen for item tracking with two checkboxes: automatic tracking on or off, and push
 * notifications from all stages versus none. openSettings loads the notification settings and
 * phone number info in the background, then starts this activity with the phone info as an intent
 * extra. onCreate reads the loaded settings from user data to set the boxes, and one listener
 * shared by both boxes writes changes back and saves them on a background task. updateVisibility
 * shows the warning and phone-number sections that match the current checkbox states.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiTextView;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ShipmentNotificationSettings;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.ViewUtils;

public class ItemTrackingSettingsActivity extends BaseActivity {
	private CheckBox activateCheckBox;
	private PostiTextView inactiveInfo;
	private LinearLayout phoneNumberContainer;
	private PhoneNumberView phoneNumberView;
	private CheckBox notificationsCheckBox;
	private PostiTextView notificationsDisabledInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageLayout pageLayout = new PageLayout(this);
		setContentView(pageLayout);
		PageBuilder b = new PageBuilder(this, pageLayout.content);
		// Expects the extra put by openSettings; getSerializableExtra returns null if the activity
		// is started without it.
		PhoneNumberView.PhoneNumberInfo phoneNumberInfo = (PhoneNumberView.PhoneNumberInfo) getIntent().getSerializableExtra("phoneNumberInfo");
		((TextView) findViewById(R.id.headerTitle)).setText(R.string.item_tracking_settings_title);
		pageLayout.initHeader();
		b.addTopSpacer();
		this.activateCheckBox = b.addCheckboxRow(BelmenoApplication.getAppResources().getString(R.string.item_tracking_settings_activate_checkbox), TextStyle.smallTitle, false).checkBox;
		b.addDivider();
		this.inactiveInfo = b.addText(TextStyle.regular, BelmenoApplication.getAppResources().getString(R.string.item_tracking_settings_inactive_info), 0);
		this.inactiveInfo.setPadding(b.padding, b.padding, b.padding, b.padding);
		this.inactiveInfo.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.ErrorDark));
		this.phoneNumberContainer = b.addGroup(0);
		PostiTextView textInfo = b.addRow(b.currentLayout, TextStyle.verySmallTitle, getString(R.string.item_tracking_settings_phone_number_info), 0);
		textInfo.setPadding(b.padding, b.padding, b.padding, b.padding);
		this.phoneNumberView = new PhoneNumberView(this, pageLayout.scrollView, phoneNumberInfo);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		b.currentLayout.addView(this.phoneNumberView, -1, -2);
		android.support.v4.app.b.c(this.phoneNumberView, b.padding);
		android.support.v4.app.b.d(this.phoneNumberView, b.padding);
		android.support.v4.app.b.e(this.phoneNumberView, b.padding);
		b.addSpacer();
		this.notificationsCheckBox = b.addCheckboxRow(BelmenoApplication.getAppResources().getString(R.string.item_tracking_settings_notifications_checkbox), TextStyle.smallTitle, false).checkBox;
		b.addSpacer();
		this.notificationsDisabledInfo = b.addRow(b.currentLayout, TextStyle.regular, BelmenoApplication.getAppResources().getString(R.string.item_tracking_settings_notifications_disabled_info), 0);
		this.notificationsDisabledInfo.setPadding(b.padding, b.padding, b.padding, b.padding);
		this.notificationsDisabledInfo.setTextColor(BelmenoApplication.getAppResources().getColor(R.color.ErrorDark));
		// Relies on openSettings having run the settings request first, so getValue holds the
		// loaded settings here.
		final ShipmentNotificationSettings settings = (ShipmentNotificationSettings) BelmenoApplication.getUserData().getNotificationSettings().getValue();
		this.activateCheckBox.setChecked(settings.isAutomaticShipmentTrackingEnabled());
		// Only PUSH_NOTIFICATION_FROM_ALL_STAGES counts as checked; any other stored preference,
		// or null, leaves the box unchecked.
		this.notificationsCheckBox.setChecked(ShipmentNotificationSettings.PushNotificationStatus.PUSH_NOTIFICATION_FROM_ALL_STAGES.name().equals(settings.getPushNotificationPreference()));
		final ItemTrackingSettingsActivity self = this;
		// One listener serves both boxes: it compares each box with the stored settings, sets the
		// fields that differ, and saves only when something changed.
		CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean modified = false;
				// Re-read on every toggle so the comparison uses the latest stored values rather
				// than those from onCreate.
				final ShipmentNotificationSettings currentSettings = (ShipmentNotificationSettings) BelmenoApplication.getUserData().getNotificationSettings().getValue();
				if (currentSettings.isAutomaticShipmentTrackingEnabled() != self.activateCheckBox.isChecked()) {
					currentSettings.setAutomaticShipmentTrackingEnabled(self.activateCheckBox.isChecked());
					modified = true;
				}
				// Unchecked maps to NO_PUSH_NOTIFICATIONS; e.g. stored ALL_STAGES with the box
				// cleared gives NO_PUSH_NOTIFICATIONS, which differs, so modified is set.
				String pushOption = self.notificationsCheckBox.isChecked() ? ShipmentNotificationSettings.PushNotificationStatus.PUSH_NOTIFICATION_FROM_ALL_STAGES.name() : ShipmentNotificationSettings.PushNotificationStatus.NO_PUSH_NOTIFICATIONS.name();
				if (!pushOption.equals(currentSettings.getPushNotificationPreference())) {
					modified = true;
					currentSettings.setPushNotificationPreferences(pushOption);
				}
				// When nothing differs, no save runs and updateVisibility is not called.
				if (modified) {
					new BackgroundTask(self, "save item tracking settings", BackgroundTask.DisplayMode.DIALOG, R.string.saving, (byte) 0) {
						@Override
						protected final void onSuccess(Object obj) {
							// Visibility follows the boxes only after the save completes, not on
							// each tap.
							self.updateVisibility();
						}

						@Override
						protected final Object doInBackground() {
							BelmenoApplication.getDataService().saveNotificationSettings(currentSettings);
							// Turning tracking off also stops the tracker and clears the local
							// enabled flag, which makes ItemTrackingActivity.onResume redirect to
							// activation.
							if (!currentSettings.isAutomaticShipmentTrackingEnabled()) {
								BelmenoApplication.getItemTracker();
								ItemTracker.stopTracking();
								BelmenoApplication.getItemTracker();
								ItemTracker.setTrackingEnabled(false);
							}
							return null;
						}
					}.start();
				}
			}
		};
		this.activateCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
		this.notificationsCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
		b.build();
		updateVisibility();
	}

	/**
	 * Called at the end of onCreate and after each successful save; the phone section shows only
	 * with tracking on, and each warning only while its box is unchecked.
	 */
	final void updateVisibility() {
		ViewUtils.setVisible(this.inactiveInfo, !this.activateCheckBox.isChecked());
		ViewUtils.setVisible(this.phoneNumberContainer, this.activateCheckBox.isChecked());
		ViewUtils.setVisible(this.notificationsDisabledInfo, !this.notificationsCheckBox.isChecked());
	}

	public static void openSettings(final Activity activity) {
		new BackgroundTask(activity, "load item tracking settings", BackgroundTask.DisplayMode.DIALOG, R.string.loading, (byte) 0) {
			// Written in doInBackground and read in onSuccess, carrying the loaded info into the
			// intent extra.
			private PhoneNumberView.PhoneNumberInfo phoneNumberInfo;

			@Override
			protected final void onSuccess(Object obj) {
				Intent intent = new Intent(activity, ItemTrackingSettingsActivity.class);
				intent.putExtra("phoneNumberInfo", this.phoneNumberInfo);
				activity.startActivity(intent);
			}

			@Override
			protected final Object doInBackground() {
				// Runs the settings request so getValue in onCreate has the data.
				BelmenoApplication.getUserData().getNotificationSettings().execute();
				this.phoneNumberInfo = PhoneNumberView.loadPhoneNumberInfo();
				return null;
			}
		}.start();
	}
}
