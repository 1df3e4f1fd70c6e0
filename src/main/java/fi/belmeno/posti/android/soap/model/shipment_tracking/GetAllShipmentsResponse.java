/*
 * Reads the shipments wrapper element into a list of Shipment entries; the list starts out empty.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class GetAllShipmentsResponse {

	@ElementList(name = "shipments", entry = "shipment", required = false)
	public ArrayList<Shipment> shipments = new ArrayList<Shipment>();

}
