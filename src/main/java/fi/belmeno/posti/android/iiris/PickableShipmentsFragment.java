/*
 * Builds a checklist of the user's shipments that wait at a location, and keeps the OK button
 * enabled only while at least one box is checked. On resume it registers with the scanner and uses
 * the scanner's shipments for the location if there are any. Otherwise it asks the Iiris service
 * about the user's locally tracked shipments that are not yet delivered. Both paths end in
 * onShipmentsAvailable, which rebuilds the rows only for the location currently shown.
 */
package fi.belmeno.posti.android.iiris;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.iiris.model.ShipmentItem;
import fi.belmeno.posti.android.iiris.util.ErrorTextUtil;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's shipments that wait at the pickup location ("location" argument, else the scanner's
 * current region), each with a check box; the OK button is on while one is checked. The list
 * comes from the scanner, else from the Iiris service for the user's shipments.
 */
public class PickableShipmentsFragment extends Fragment implements PikanoutoShipmentScanner.ScannerListener {
    /**
     * Maps each check box to its shipment in display order, so getPickupPoint answers with the
     * topmost checked row.
     */
    private final Map<CheckBox, ShipmentItem> rows = new LinkedHashMap<CheckBox, ShipmentItem>();
    private ViewGroup list;
    private View okButton;

    /**
     * Returns null when there is no argument and either there is no scanner or the scanner reports
     * no region.
     */
    public String getLocation() {
        String location = getArguments() != null ? getArguments().getString("location") : null;
        if (location == null && PikanoutoShipmentScanner.getInstance() != null) {
            location = PikanoutoShipmentScanner.getInstance().getCurrentRegion();
        }
        return location;
    }

    /** The pickup point of the checked shipments. */
    public String getPickupPoint() {
        // Only the first checked row counts and rows below it are not looked at; with nothing
        // checked the result is null.
        for (Map.Entry<CheckBox, ShipmentItem> row : rows.entrySet()) {
            if (row.getKey().isChecked()) {
                return row.getValue().getPickupPoint();
            }
        }
        return null;
    }

    /**
     * The view argument is not read. The method recounts every box, so it gives the right state
     * after a check change or after the list is rebuilt.
     */
    public void onSelectionChanged(View v) {
        okButton.setEnabled(checkedCount() > 0);
    }

    private int checkedCount() {
        int count = 0;
        for (CheckBox box : rows.keySet()) {
            count += box.isChecked() ? 1 : 0;
        }
        return count;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iiris_pickable_shipments, container, false);
        list = (ViewGroup) view.findViewById(R.id.iirisShipmentList);
        okButton = view.findViewById(R.id.iirisOkButton);
        okButton.setEnabled(false);
        ((TextView) view.findViewById(R.id.iirisLocationText)).setText(getString(R.string.iiris_location, getLocation()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        PikanoutoShipmentScanner.addListener(this);
        String location = getLocation();
        PikanoutoShipmentScanner scanner = PikanoutoShipmentScanner.getInstance();
        // If the scanner has no shipments for the location, the service is asked instead; with a
        // null location nothing is loaded.
        if (scanner != null && !scanner.getShipments(location).isEmpty()) {
            onShipmentsAvailable(location, scanner.getShipments(location));
        } else if (location != null) {
            ErrorTextUtil.checkShipments(location,
                    ErrorTextUtil.toShipmentItems(BelmenoApplication.getItemTracker().getLocalShipments()),
                    new ResultCallback<Collection<ShipmentItem>, Void>() {
                        @Override
                        public Void onResult(Collection<ShipmentItem> shipments) {
                            // The location is read again when the answer arrives; if it has
                            // changed, onShipmentsAvailable drops the answer.
                            onShipmentsAvailable(getLocation(), shipments);
                            return null;
                        }
                    }, new ResultCallback<String, Void>() {
                        @Override
                        public Void onResult(String errorText) {
                            onError(errorText);
                            return null;
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        // Unregisters so that scanner updates stop reaching the fragment while it is paused.
        PikanoutoShipmentScanner.removeListener(this);
        super.onPause();
    }

    @Override
    public void onShipmentsAvailable(String location, Collection<ShipmentItem> shipmentList) {
        // Ignores results that arrive before the view exists, after the fragment is detached, or
        // for a location other than the one now shown.
        if (list == null || getActivity() == null || !location.equals(getLocation())) {
            return;
        }
        // The views and the map are cleared together, so the map only ever holds boxes that are on
        // screen.
        list.removeAllViews();
        rows.clear();
        for (ShipmentItem item : shipmentList) {
            CheckBox box = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.iiris_shipment_row, list, false);
            box.setText(item.getShipmentId());
            rows.put(box, item);
            list.addView(box);
        }
        // An empty list gets a message row; that row is not in the map, so it never counts as
        // checked.
        if (shipmentList.isEmpty()) {
            TextView empty = new TextView(getActivity());
            empty.setText(R.string.iiris_no_shipments);
            list.addView(empty);
        }
        // The boxes were replaced, so the button state is recomputed from the new boxes.
        onSelectionChanged(null);
    }

    @Override
    public void onError(String message) {
        if (getActivity() != null) {
            android.support.v4.app.b.a(getActivity(), getString(R.string.iiris_unexpected_error) + message, null);
        }
    }

    @Override
    public void onRegionExit() {
    }
}
