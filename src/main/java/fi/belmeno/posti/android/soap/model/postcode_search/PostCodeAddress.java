/*
 * Describes one address inside a post code. The municipality and post office names are required,
 * and a PO box and a street are optional.
 */
package fi.belmeno.posti.android.soap.model.postcode_search;

import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PostCodeAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "Municipality", required = true)
	public PostCodeAddressElement municipality;

	@Element(name = "PoBox", required = false)
	public PostCodeAddressElement poBox;

	@Element(name = "PostOffice", required = true)
	public PostCodeAddressElement postOffice;

	@Element(name = "Street", required = false)
	public Street street;

	/**
	 * Returns null when there is no street; otherwise joins the street name and its range text
	 * with a space, such as the name followed by "1-9, 11-15".
	 */
	public String getStreetAddress() {
		if (this.street == null) {
			return null;
		}
		return StringUtils.join(Arrays.asList(this.street.name, this.street.getRangesAsString()), " ");
	}
}
