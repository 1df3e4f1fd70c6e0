/*
 * Asks for the tracking data of the listed codes, written as a trackingCodes element with one
 * trackingCode element per entry.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getShipmentTrackingDataRequest")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/v3")
public class GetShipmentTrackingDataRequest {

	/**
	 * Fill this list before sending; it starts out empty.
	 */
	@ElementList(name = "trackingCodes", entry = "trackingCode", required = false)
	public ArrayList<String> trackingCodes = new ArrayList<String>();

}
