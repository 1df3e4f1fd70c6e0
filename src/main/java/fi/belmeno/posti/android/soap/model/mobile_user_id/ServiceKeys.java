/*
 * Collects the inline serviceKey elements. It also defines key strings as constants and joins the
 * keys into one string for display.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class ServiceKeys implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SHIPMENT_TRACKING_WITH_OWN_PUP = "SHIPMENT_TRACKING_WITH_OWN_PUP";
    public static final String SERVICE_MUISTAJA = "MUISTAJA";
    public static final String SERVICE_POSTI_ELECTRONIC_SERVICES = "POSTI_ELECTRONIC_SERVICES";

    @ElementList(entry="serviceKey", inline=true, required=false)
    public ArrayList<ServiceKey> serviceKeys = new ArrayList<ServiceKey>();

    @Override
    public String toString() {
        // Each key is followed by ", ", so the result ends with a trailing separator, and an empty
        // list gives "".
        StringBuffer serviceKeysAsString = new StringBuffer();
        for (ServiceKey serviceKey : serviceKeys) {
            serviceKeysAsString.append(serviceKey + ", ");
        }
        return serviceKeysAsString.toString();
    }

}
