/*
 * Builds the post code search request from up to three optional text criteria: street, post code
 * or district, and municipality.
 */
package fi.belmeno.posti.android.soap.model.postcode_search;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "FindPostCodesRequest")
@Namespace(reference = "http://www.logiasoftware.fi/schema/Mobile/2011/07")
public class FindPostCodesRequest {

	@Element(name = "StreetName", required = false)
	public String streetName;

	@Element(name = "PostCodeName", required = false)
	public String postCodeName;

	@Element(name = "MunicipalityName", required = false)
	public String municipalityName;

	/**
	 * The second argument fills the PostCodeName element, so it can hold either a district name or
	 * a post code.
	 */
	public FindPostCodesRequest(String streetName, String districtOrPostCode, String municipalityName) {
		this.streetName = streetName;
		this.postCodeName = districtOrPostCode;
		this.municipalityName = municipalityName;
	}

}
