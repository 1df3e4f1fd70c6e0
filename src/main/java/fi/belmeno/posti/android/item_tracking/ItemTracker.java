package fi.belmeno.posti.android.item_tracking;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.soap.model.shipment_tracking.GetAllShipmentsRequest;
import fi.belmeno.posti.android.soap.model.shipment_tracking.GetShipmentTrackingDataRequest;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The shipments of the signed-in user's list, and single shipments looked up by tracking code.
 * The list is kept on the device (LocalDatabase): the service's list of the user (automatic
 * tracking) joined with the codes the user added by hand; refresh() brings both up to date.
 */
public class ItemTracker {
    /**
     * Shared by all instances. Null until refreshShipmentList() has run, and again after clear().
     */
    private static volatile List<Shipment> shipments;
    /**
     * Written on the worker thread and read from others, hence volatile.
     */
    private volatile boolean refreshing;

    /** False while a refresh runs. */
    public boolean canRefresh() {
        return !refreshing;
    }

    /**
     * Loads the user's list from the service and the latest data of the kept shipments in the
     * background, keeps them, then gives the list to the callback (if any) on the main thread and
     * posts a ShipmentsLoadedEvent. A failure is only logged.
     */
    public void refresh(final fi.belmeno.posti.android.iiris.ResultCallback<Collection<Shipment>, ?> callback) {
        // Set before the thread starts, so canRefresh() is false at once. The finally clears it
        // even after a failure.
        refreshing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshShipmentList();
                    // The service's list goes in first as automatic. Codes already kept keep their
                    // old source.
                    for (Shipment shipment : shipments) {
                        saveShipment(shipment, Shipment.ADD_METHOD_AUTOMATIC, false);
                    }
                    // Then every kept code, hand-added ones included, is asked for its latest
                    // data.
                    GetShipmentTrackingDataRequest request = new GetShipmentTrackingDataRequest();
                    for (Shipment shipment : getLocalShipments()) {
                        request.trackingCodes.add(shipment.trackingCode);
                    }
                    // The call is skipped when nothing is kept.
                    if (!request.trackingCodes.isEmpty()) {
                        for (Shipment shipment : BelmenoApplication.getSoapClient().call(request).getShipmentTrackingDataResponse.shipments) {
                            // The manual source applies only to codes not yet kept, so automatic
                            // shipments stay automatic.
                            saveShipment(shipment, Shipment.ADD_METHOD_MANUAL, false);
                        }
                    }
                    final ArrayList<Shipment> list = getLocalShipments();
                    android.support.v4.app.b.a(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(list);
                            }
                            BelmenoApplication.postEvent(new fi.belmeno.posti.android.events.types.ShipmentsLoadedEvent());
                        }
                    });
                } catch (Exception e) {
                    // On failure neither the callback nor the event fires.
                    android.util.Log.w("ItemTracker", "Refreshing the shipments failed", e);
                } finally {
                    refreshing = false;
                }
            }
        }).start();
    }

    /** The kept shipment with the tracking code, or null. */
    public Shipment getShipment(String trackingCode) {
        String code = Shipment.normalizeTrackingCode(trackingCode);
        for (Shipment shipment : getLocalShipments()) {
            // Both codes go through the same normalization before they are compared.
            if (code.equals(Shipment.normalizeTrackingCode(shipment.trackingCode))) {
                return shipment;
            }
        }
        return null;
    }

    /**
     * Keeps the shipment in the user's list (its new data over a kept copy); source is how it came
     * (Shipment.ADD_METHOD_*). With notify, listeners get a ShipmentsLoadedEvent.
     */
    public void saveShipment(Shipment shipment, String source, boolean notify) {
        // Looked up by normalized code, so each shipment is kept once.
        Shipment kept = getShipment(shipment.trackingCode);
        if (kept != null) {
            // The new data is copied into the kept object, which keeps its list time and source.
            shipment.updateTo(kept);
            // Set on the device (the pickup wizard), not by the service: updateTo leaves them out.
            if (shipment.isExpressDelivered) {
                kept.isExpressDelivered = true;
                kept.expressDeliveryTimestamp = shipment.expressDeliveryTimestamp;
            }
            shipment = kept;
        } else {
            // Only a new shipment gets a list time and a source.
            shipment.addedToUserListTime = new Date();
            shipment.addedToUserListMethod = source;
        }
        BelmenoApplication.getAppStorage().saveShipment(shipment);
        if (notify) {
            BelmenoApplication.postEvent(new fi.belmeno.posti.android.events.types.ShipmentsLoadedEvent());
        }
    }

    /** The user's kept shipments; NoSessionException when no one is signed in. */
    public ArrayList<Shipment> getLocalShipments() {
        return BelmenoApplication.getAppStorage().getShipments();
    }

    /** True once the user's shipment list has been loaded. */
    public static boolean hasShipmentList() {
        return shipments != null;
    }

    /** Loads the signed-in user's shipment list from the tracking service. */
    public static void refreshShipmentList() {
        // Copied into a new list and published in one write. Readers see either the old list or
        // the whole new one.
        shipments = new ArrayList<Shipment>(
                BelmenoApplication.getSoapClient().call(new GetAllShipmentsRequest()).getAllShipmentsResponse.shipments);
    }

    /** The shipment of the user's list with the tracking code, or null. */
    public static Shipment findShipment(String trackingCode) {
        String code = Shipment.normalizeTrackingCode(trackingCode);
        // Read once into a local, so a clear() during the loop cannot null it under the loop.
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
        // Only the first shipment the service returns is used.
        return found.isEmpty() ? null : found.get(0);
    }

    /** True when the user has turned automatic tracking on. */
    public static boolean isTrackingEnabled() {
        // Off until the user turns it on.
        return BelmenoApplication.getInstance().getSharedPreferences("item_tracking", 0).getBoolean("enabled", false);
    }

    public static void setTrackingEnabled(boolean enabled) {
        BelmenoApplication.getInstance().getSharedPreferences("item_tracking", 0).edit().putBoolean("enabled", enabled).commit();
    }

    /** Stops tracking the user's list: it is forgotten here. */
    public static void stopTracking() {
        // Leaves the enabled flag and the kept shipments as they are.
        clear();
    }

    /** Forgets the user's list, on logout. */
    public static void clear() {
        shipments = null;
    }
}
