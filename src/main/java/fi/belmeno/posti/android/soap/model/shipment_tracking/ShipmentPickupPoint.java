/*
 * Holds a shipment's pickup point: its code and map coordinates, both optional XML elements.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.io.Serializable;

import org.simpleframework.xml.Default;

@Default(required = false)
public class ShipmentPickupPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pickupPointCode;
    
    public MapCoordinates pickupPointCoordinates;
}
