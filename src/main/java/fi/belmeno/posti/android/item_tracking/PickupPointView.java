/*
 * Draws the pickup point tab from the status held in the user data's pickup store. The constructor
 * has the store load the status in the background and redraws when that ends; the view also
 * redraws each time its window becomes visible. show() rebuilds the whole tab from the store's
 * current value and draws nothing while the store holds none.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ParcelRedirectStatus;
import fi.belmeno.posti.android.soap.model.shipment_tracking.PickupLocation;
import fi.belmeno.posti.android.task.BackgroundTask;

/**
 * The pickup point tab of item tracking: the user's chosen pickup point (loaded from the service)
 * with its map, and the way to choose or change it. Shown anew from the kept status whenever the
 * tab comes back into view (after SelectPickupPointActivity).
 */
public class PickupPointView extends LinearLayout {
    private final Activity activity;

    public PickupPointView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // No dialog is shown for this load, and the task's result is not used: show() reads the
        // store's getValue() instead.
        new BackgroundTask(activity, "load pickup point", BackgroundTask.DisplayMode.NONE) {
            @Override
            protected Object doInBackground() {
                return BelmenoApplication.getUserData().getPickupStore().execute();
            }

            @Override
            protected void onSuccess(Object result) {
                show();
            }
        }.start();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each return to visible, for example after SelectPickupPointActivity closes, redraws from
        // the stored value; no new load is started here.
        if (visibility == VISIBLE) {
            show();
        }
    }

    private void show() {
        // Clearing first lets show() run any number of times without stacking copies of the page.
        removeAllViews();
        ParcelRedirectStatus status = BelmenoApplication.getUserData().getPickupStore().getValue();
        if (status == null) {
            // Until the store holds a status, for example before the first load ends, the tab
            // stays empty.
            return;
        }
        PageBuilder b = new PageBuilder(activity, this);
        b.addText(TextStyle.regular, activity.getString(R.string.pickup_point_tab_info));
        b.addText(TextStyle.regular, activity.getString(R.string.pickup_point_more_info)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PickupPointInfoActivity.class));
            }
        });
        b.addDivider();
        // Read once per draw: the details and map button appear only when it is true, and the
        // change button passes the same value to SelectPickupPointActivity.
        final boolean selected = status.isActiveAndPickupLocationSelected();
        if (selected) {
            final PickupLocation location = status.pickupLocation;
            b.addText(TextStyle.smallTitle, location.name);
            b.addText(TextStyle.regular, location.getFormattedAddress());
            b.addText(TextStyle.regular, location.availability);
            b.addButton(activity.getString(R.string.pickup_point_show_on_map)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the location's code and its coordinates go to PickupLocationActivity.
                    PickupLocationActivity.startFetching(activity, location.code, location.coordinates);
                }
            });
        } else {
            b.addText(TextStyle.regular, activity.getString(R.string.pickup_point_none));
        }
        b.addButton(activity.getString(selected ? R.string.pickup_point_change : R.string.pickup_point_select_new))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPickupPointActivity.start(activity, selected);
                    }
                });
    }
}
