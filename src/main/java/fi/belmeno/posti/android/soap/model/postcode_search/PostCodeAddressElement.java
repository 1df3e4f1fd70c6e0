/*
 * Holds a place name with an optional alternative name; Name is required, so parsing fails when
 * that element is missing.
 */
package fi.belmeno.posti.android.soap.model.postcode_search;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PostCodeAddressElement implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "AlternativeName", required = false)
	public String alternativeName;

	@Element(name = "Name", required = true)
	public String name;

}
