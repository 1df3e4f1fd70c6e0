/*
 * Builds one text row per handed-over shipment from the fragment's arguments, each row showing the
 * shipment id.
 */
package fi.belmeno.posti.android.iiris;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.iiris.model.ShipmentItem;

/** Lists the shipments handed over (arguments "package-0", "package-1", ...). */
public class ShipmentConfirmedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iiris_shipment_confirmed, container, false);
        ViewGroup list = (ViewGroup) view.findViewById(R.id.iirisDeliveredList);
        // Reads keys from "package-0" upward and stops at the first missing one, so with
        // package-0, package-1 and package-3 only two rows appear. Each value must be a
        // ShipmentItem.
        for (int i = 0; getArguments().containsKey("package-" + i); i++) {
            TextView row = new TextView(getActivity());
            row.setText(((ShipmentItem) getArguments().getSerializable("package-" + i)).getShipmentId());
            list.addView(row);
        }
        return view;
    }
}
