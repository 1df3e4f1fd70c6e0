/*
 * Reads the matching pickup locations as repeated pickupLocation elements directly under the root.
 * Unlike the v2 request, this uses the unversioned service namespace, and the list stays empty
 * when there are no matches.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "searchPickupPointsResponse")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service")
public class SearchPickupPointsResponse {

	@ElementList(entry = "pickupLocation", inline = true, required = false)
	public ArrayList<PickupLocation> pickupLocations = new ArrayList<PickupLocation>();
}
