/*
 * Holds one dated shipment event with its display text and location, each an optional XML element.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import android.support.v4.app.b;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import org.simpleframework.xml.Default;

@Default(required = false)
public class ShipmentEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public Date dateTime;

    public DisplayText displayText;

    public ShipmentEventLocation location;

    /**
     * Compares two events only by their dateTime values, passing both to b.a with true as the
     * third argument.
     */
    public static class EventTimeComparator implements Comparator<ShipmentEvent> {
        @Override
        public int compare(ShipmentEvent lhs, ShipmentEvent rhs) {
            return b.a(lhs.dateTime, rhs.dateTime, true);
        }
    }
}
