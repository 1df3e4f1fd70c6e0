package fi.belmeno.posti.android.iiris.model;

import java.util.ArrayList;
import java.util.List;

/** A pickup at an Iiris location as the service tells it: its queue number and how it stands. */
public class PickupStatus {
    /**
     * Matched with equals against status. PickupConfirmation ends a pickup on any value other than
     * WAITING.
     */
    public static final String WAITING = "WAITING";
    public static final String DELIVERED = "DELIVERED";
    public static final String CANCELLED = "CANCELLED";

    public String queueNumber;
    /** WAITING, DELIVERED or CANCELLED. */
    public String status;
    /** The shipments handed over, once DELIVERED. */
    public List<String> shipmentIds = new ArrayList<String>();
}
