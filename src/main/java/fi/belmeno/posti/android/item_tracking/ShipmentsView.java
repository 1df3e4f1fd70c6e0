/*
 * Draws the user's kept shipments from ItemTracker's local list and keeps the drawing current. The
 * constructor draws the kept list at once and starts a refresh unless one is running. A successful
 * refresh, or a saveShipment with notify, posts a ShipmentsLoadedEvent, which this view answers
 * while attached to a window by redrawing from local storage. Each redraw sorts the list by the
 * time each shipment was added to the user's list.
 */
package fi.belmeno.posti.android.item_tracking;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.events.ChangeListener;
import fi.belmeno.posti.android.events.Event;
import fi.belmeno.posti.android.events.types.ShipmentsLoadedEvent;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.text.DisplayTextUtils;

/**
 * The shipments tab of item tracking: the user's tracked shipments, newest first, each a row with
 * its code, sender and status that opens the shipment's details. Shows the kept list at once,
 * loads the list again from the service, and shows it anew after every ShipmentsLoadedEvent
 * (also after a pull to refresh).
 */
public class ShipmentsView extends LinearLayout implements ChangeListener {
    private final Activity activity;

    public ShipmentsView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        show();
        // Skipped while a refresh runs, so opening the tab again does not start a second loader
        // thread; the running refresh, when it succeeds, still posts the event that redraws this
        // view.
        if (BelmenoApplication.getItemTracker().canRefresh()) {
            BelmenoApplication.getItemTracker().refresh(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening only while attached means a detached tab neither redraws nor stays among the
        // application's listeners.
        BelmenoApplication.addChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BelmenoApplication.removeChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onChange(Event event) {
        if (event instanceof ShipmentsLoadedEvent) {
            show();
        }
    }

    private void show() {
        // Every event rebuilds the whole list from scratch.
        removeAllViews();
        PageBuilder b = new PageBuilder(activity, this);
        // Read again on every redraw rather than cached, so the rows follow what each save has
        // stored.
        java.util.ArrayList<Shipment> shipments = BelmenoApplication.getItemTracker().getLocalShipments();
        java.util.Collections.sort(shipments, new java.util.Comparator<Shipment>() {
            @Override
            public int compare(Shipment s1, Shipment s2) {
                return android.support.v4.app.b.a(s2.addedToUserListTime, s1.addedToUserListTime, false);
            }
        });
        // An empty list gets a single no-shipments text and no rows or dividers.
        if (shipments.isEmpty()) {
            b.addText(fi.belmeno.posti.android.common.widget.TextStyle.regular, activity.getString(R.string.item_tracking_no_shipments));
        }
        for (final Shipment shipment : shipments) {
            // The status text is picked in the app's current language; a shipment with no state
            // gets none.
            String status = shipment.state != null
                    ? DisplayTextUtils.getText(shipment.state.displayTexts, BelmenoApplication.getCurrentLanguage()) : null;
            // Subtitle cases: no status text gives the unknown-state string; a status without a
            // sender shows the status alone; otherwise sender Shop and status Delivered give
            // "Shop: Delivered".
            LinearLayout row = b.addRow(R.drawable.shipment_code, shipment.trackingCode,
                    StringUtils.isEmpty(status) ? activity.getString(R.string.shipment_state_unknown)
                            : StringUtils.isEmpty(shipment.sender) ? status : shipment.sender + ": " + status);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the details of the row's own shipment object, with no extra message.
                    ShipmentDetailsActivity.start(activity, shipment, null);
                }
            });
            b.addDivider();
        }
    }
}
