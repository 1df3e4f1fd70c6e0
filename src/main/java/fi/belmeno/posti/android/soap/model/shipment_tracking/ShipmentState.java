/*
 * Holds a shipment state: the phase that Shipment.isStateAnyOf compares, plus display texts for
 * getStatusAsText.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.io.Serializable;

import org.simpleframework.xml.Default;

@Default(required = false)
public class ShipmentState implements Serializable {

    private static final long serialVersionUID = 1L;

    public String phase;
    
    public DisplayText displayTexts;

}
