package fi.belmeno.posti.android.iiris.model;

import java.io.Serializable;

/** A shipment of the user that the Iiris system can hand over at a pickup location. */
public class ShipmentItem implements Serializable {
    /**
     * Fixes the serialized form's version for items passed in fragment arguments.
     */
    private static final long serialVersionUID = 1L;

    private String shipmentId;
    /** The service point of the location where the shipment waits (from the Iiris system). */
    private String pickupPoint;

    /**
     * The pickup point stays null here; only items read from the service carry one.
     */
    public ShipmentItem(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }
}
