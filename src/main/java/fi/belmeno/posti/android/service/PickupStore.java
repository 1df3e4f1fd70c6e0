package fi.belmeno.posti.android.service;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.model.shipment_tracking.GetParcelRedirectStatusRequest;
import fi.belmeno.posti.android.soap.model.shipment_tracking.ParcelRedirectStatus;

/** The user's parcel redirection to a pickup point, as last loaded or set. */
public class PickupStore extends CachedRequest<ParcelRedirectStatus> {
    @Override
    protected ParcelRedirectStatus fetch() {
        return BelmenoApplication.getSoapClient().call(new GetParcelRedirectStatusRequest()).getParcelRedirectStatusResponse;
    }

    /** Keeps the status the service gave when the pickup point was set. */
    public void savePickupStatus(ParcelRedirectStatus status) {
        // Stores the status without a service call, so getValue shows the new pickup point until
        // the next execute() fetches again.
        setValue(status);
    }
}
