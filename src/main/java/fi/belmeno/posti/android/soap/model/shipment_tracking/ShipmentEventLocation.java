/*
 * Holds the location of a shipment event: an optional postal code and optional display texts.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.io.Serializable;

import org.simpleframework.xml.Default;

@Default(required = false)
public class ShipmentEventLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String postalCode;

    public DisplayText displayTexts;
}
