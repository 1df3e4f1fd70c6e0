/*
 * Builds the request that turns parcel redirect on or off, carrying a phone number, a language
 * code and a pickup point code.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "setParcelRedirectStatusRequest")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/v2")
@Order(elements = { "active", "phone", "languageCode", "pupCode" })
public class SetParcelRedirectStatusRequest {

	// As a primitive, active can never be null and is written as false when unset; the Order
	// annotation fixes the element order.
	@Element(name = "active", required = false)
	public boolean active;

	@Element(name = "phone", required = false)
	public String phone;

	@Element(name = "languageCode", required = false)
	public String languageCode;

	@Element(name = "pupCode", required = false)
	public String pupCode;

	// Leaves every field at its default: active is false and all strings are null.
	public SetParcelRedirectStatusRequest() {
	}

	public SetParcelRedirectStatusRequest(final boolean active, final String phone, final String languageCode,
			final String pupCode) {

		this.active = active;
		this.phone = phone;
		this.languageCode = languageCode;
		this.pupCode = pupCode;
	}

}
