package fi.belmeno.posti.android.item_tracking;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.model.shipment_tracking.GetAllShipmentsRequest;
import fi.belmeno.posti.android.soap.model.shipment_tracking.GetShipmentTrackingDataRequest;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;

import java.util.ArrayList;
import java.util.List;

/** The shipments of the signed-in user's list, and single shipments looked up by tracking code. */
public class ItemTracker {
    private static volatile List<Shipment> shipments;

    /** True once the user's shipment list has been loaded. */
    public static boolean hasShipmentList() {
        return shipments != null;
    }

    /** Loads the signed-in user's shipment list from the tracking service. */
    public static void refreshShipmentList() {
        shipments = new ArrayList<Shipment>(
                BelmenoApplication.getSoapClient().call(new GetAllShipmentsRequest()).getAllShipmentsResponse.shipments);
    }

    /** The shipment of the user's list with the tracking code, or null. */
    public static Shipment findShipment(String trackingCode) {
        String code = Shipment.normalizeTrackingCode(trackingCode);
        List<Shipment> list = shipments;
        if (list != null) {
            for (Shipment shipment : list) {
                if (code.equals(Shipment.normalizeTrackingCode(shipment.trackingCode))) {
                    return shipment;
                }
            }
        }
        return null;
    }

    /** Looks the shipment up from the tracking service; null when the service does not know it. */
    public static Shipment fetchShipment(String trackingCode) {
        GetShipmentTrackingDataRequest request = new GetShipmentTrackingDataRequest();
        request.trackingCodes.add(Shipment.normalizeTrackingCode(trackingCode));
        List<Shipment> found = BelmenoApplication.getSoapClient().call(request).getShipmentTrackingDataResponse.shipments;
        return found.isEmpty() ? null : found.get(0);
    }

    /** True when the user has turned automatic tracking on. */
    public static boolean isTrackingEnabled() {
        return BelmenoApplication.getInstance().getSharedPreferences("item_tracking", 0).getBoolean("enabled", false);
    }

    public static void setTrackingEnabled(boolean enabled) {
        BelmenoApplication.getInstance().getSharedPreferences("item_tracking", 0).edit().putBoolean("enabled", enabled).commit();
    }

    /** Stops tracking the user's list: it is forgotten here. */
    public static void stopTracking() {
        clear();
    }

    /** Forgets the user's list, on logout. */
    public static void clear() {
        shipments = null;
    }
}
