/*
 * Shows the queue number and, while the fragment is started, polls the state of the pickup through
 * a PickupConfirmation built from the "location" and "queue-number" arguments. The fragment
 * registers itself before the scanner, so on a handover it stores the location and tells its
 * listener before the scanner hears of it. When polling ends without a handover, the listener is
 * told the pickup was cancelled. setListener and setScanner only affect the next onStart, so call
 * them before the fragment starts.
 */
package fi.belmeno.posti.android.iiris;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.iiris.util.PickupState;

import java.util.Collection;

/**
 * Shows the queue number ("queue-number" argument) taken at the location ("location") and follows
 * the pickup at the Iiris service: the listener hears when the shipments are handed over or the
 * pickup is cancelled; the scanner, when set, hears which shipments were picked up.
 */
public class ConfirmationCodeFragment extends Fragment implements PickupConfirmation.ConfirmationCodeListener {
    public interface ConfirmationCodeListener {
        void onDeliveryConfirmed(String packageId, Collection<String> itemIds);

        void onPickupCancelled();
    }

    private ConfirmationCodeListener listener;
    private PikanoutoShipmentScanner scanner;
    private PickupConfirmation confirmation;
    /**
     * Set once a handover is reported and never reset, so the finish call that follows does not
     * count as a cancellation.
     */
    private boolean delivered;

    public void setListener(ConfirmationCodeListener listener) {
        this.listener = listener;
    }

    public void setScanner(PikanoutoShipmentScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.iiris_confirmation_code, container, false);
        ((TextView) view.findViewById(R.id.iirisQueueNumber)).setText(getArguments().getString("queue-number"));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new poller is made on every start because onStop stops the previous one; its first
        // poll comes one interval after start.
        confirmation = new PickupConfirmation(getArguments().getString("location"), getArguments().getString("queue-number"));
        confirmation.addListener(this);
        if (scanner != null) {
            confirmation.addListener(scanner);
        }
        confirmation.start();
    }

    @Override
    public void onStop() {
        confirmation.stop();
        super.onStop();
    }

    @Override
    public void onShipmentsPickedUp(String location, Collection<String> pickupShipmentIds) {
        // This is set before onConfirmationFinished arrives, because the poller calls
        // onShipmentsPickedUp first for each listener.
        delivered = true;
        new PickupState(getActivity()).setLastLocation(location);
        if (listener != null) {
            listener.onDeliveryConfirmed(getArguments().getString("queue-number"), pickupShipmentIds);
        }
    }

    @Override
    public void onConfirmationFinished() {
        if (!delivered && listener != null) {
            listener.onPickupCancelled();
        }
    }
}
