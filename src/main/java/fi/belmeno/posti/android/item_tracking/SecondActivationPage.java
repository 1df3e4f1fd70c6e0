/*
 * Builds the activation page with PageBuilder: an info text, a group that later holds a
 * PhoneNumberView, an activate button and a skip link. The phone numbers load in the background
 * and the PhoneNumberView is added to the group only when they arrive. Activating checks the
 * service for a confirmed number, saves notification settings with automatic tracking on, then
 * sets the local tracking flag. Both choices finish the activity; which page opens next depends on
 * whether it was started for a result.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ShipmentNotificationSettings;
import fi.belmeno.posti.android.task.BackgroundTask;

/**
 * The second page of item tracking's activation: the phone number that shipments are tracked by,
 * and the choice. Activating turns automatic tracking on in the service (a confirmed number is
 * needed) and opens item tracking (or returns OK to the page that asked); "not now" is remembered,
 * after which item tracking opens as the single search.
 */
public class SecondActivationPage extends PageLayout {
    private final Activity activity;

    public SecondActivationPage(final Activity activity) {
        super(activity);
        this.activity = activity;
        setTitle(activity.getString(R.string.activate_item_tracking_title));
        final PageBuilder b = new PageBuilder(activity, content);
        b.addText(TextStyle.regular, activity.getString(R.string.item_tracking_settings_phone_number_info));
        // The group is made now so the number view appears above the button; currentLayout is then
        // set back to content so the items added next go onto the page, not into the group.
        final LinearLayout numberGroup = b.addGroup(0);
        b.currentLayout = content;
        b.addButton(activity.getString(R.string.activate_item_tracking_activate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activate();
            }
        });
        b.addText(TextStyle.regular, activity.getString(R.string.activate_item_tracking_skip)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is kept in app storage under itemTrackingActivationSkipped as the
                // string true.
                BelmenoApplication.getAppStorage().setValue("itemTrackingActivationSkipped", "true");
                // getCallingActivity() is null when the page was not started with
                // startActivityForResult; then the single search opens with the not-enabled
                // message. Started for a result, it just finishes without setting one, so the
                // caller gets RESULT_CANCELED.
                if (activity.getCallingActivity() == null) {
                    SingleShipmentSearchActivity.start(activity, ShipmentSearchView.BottomMessage.SERVICE_NOT_ENABLED);
                }
                activity.finish();
            }
        });
        new BackgroundTask(activity, "load phone numbers", BackgroundTask.DisplayMode.NONE) {
            @Override
            protected Object doInBackground() {
                return PhoneNumberView.loadPhoneNumberInfo();
            }

            @Override
            protected void onSuccess(Object result) {
                // The PageLayout's scrollView is handed on so the number field can scroll this
                // page when it gains focus.
                numberGroup.addView(new PhoneNumberView(activity, scrollView, (PhoneNumberView.PhoneNumberInfo) result));
            }
        }.start();
    }

    private void activate() {
        new BackgroundTask(activity, "activate item tracking", BackgroundTask.DisplayMode.DIALOG, R.string.saving) {
            @Override
            protected Object doInBackground() {
                // Checked against the service, not the view's shown list, so a number confirmed on
                // the confirmation page counts even before the view reloads.
                if (BelmenoApplication.getDataService().getVerifiedMobileNumbers().isEmpty()) {
                    return Boolean.FALSE;
                }
                // The current settings are fetched and saved back with only the automatic tracking
                // flag changed, so the other notification choices go back unchanged.
                ShipmentNotificationSettings settings = BelmenoApplication.getUserData().getNotificationSettings().execute();
                settings.setAutomaticShipmentTrackingEnabled(true);
                BelmenoApplication.getDataService().saveNotificationSettings(settings);
                BelmenoApplication.getItemTracker();
                // Set only after the service save has returned; if the save throws, this line is
                // not reached and the local flag stays as it was.
                ItemTracker.setTrackingEnabled(true);
                return Boolean.TRUE;
            }

            @Override
            protected void onSuccess(Object activated) {
                // FALSE means the service knows no confirmed number: an error is shown and the
                // page stays open.
                if (!(Boolean) activated) {
                    showError(activity.getString(R.string.activate_item_tracking_number_needed));
                    return;
                }
                // Item tracking opens only when no page waits for a result; a page that asked,
                // such as the search with request 20, gets RESULT_OK instead.
                if (activity.getCallingActivity() == null) {
                    activity.startActivity(new Intent(activity, ItemTrackingActivity.class));
                }
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }.start();
    }
}
