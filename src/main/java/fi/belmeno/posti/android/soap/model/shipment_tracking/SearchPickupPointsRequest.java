/*
 * Builds a pickup point search from a single free-text value that may be a city or a zip code,
 * sent in the v2 namespace.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "searchPickupPointsRequest")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/v2")
public class SearchPickupPointsRequest {

	@Element(name = "cityOrZipCode", required = false)
	public String cityOrZipCode;

	public SearchPickupPointsRequest(String cityOrZipCode) {
		this.cityOrZipCode = cityOrZipCode;
	}
}
