/*
 * Holds an optional country and postal code, each mapped by its field name because every field
 * defaults to not required.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.io.Serializable;

import org.simpleframework.xml.Default;

@Default(required = false)
public class AddressArea implements Serializable {

	private static final long serialVersionUID = 1L;

	public String country;

	public String postalCode;

}
