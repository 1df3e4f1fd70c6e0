/*
 * Holds a street name, an optional alternative name and its premises ranges; getRangesAsString
 * renders the ranges as one comma-separated text.
 */
package fi.belmeno.posti.android.soap.model.postcode_search;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Street")
public class Street implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "Name", required = true)
	public String name;

	@Element(name = "AlternativeName", required = false)
	public String alternativeName;

	/**
	 * The ranges appear inline as repeated PremisesRange elements in their own namespace.
	 */
	@ElementList(entry = "PremisesRange", inline = true, required = false)
	@Namespace(reference = "http://www.logiasoftware.fi/schema/Mobile/2011/07")
	public ArrayList<PremisesRange> premises = new ArrayList<PremisesRange>();

	public String getRangesAsString() {
		// Example: ranges 1-9 and 2-10 give "1-9, 2-10". An empty list gives an empty string, and
		// a null list gives null.
		String output = "";
		if (this.premises != null) {
			for (PremisesRange range : this.premises) {
				// The separator goes before every range except the first.
				if (output.length() != 0) {
					output += ", ";
				}
				output += range.min + "-" + range.max;
			}
		} else {
			output = null;
		}
		return output;
	}

}
