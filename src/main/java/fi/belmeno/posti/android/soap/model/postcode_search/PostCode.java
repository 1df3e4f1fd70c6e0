/*
 * Represents one post code and the addresses it covers; flatten splits it into copies that each
 * carry exactly one of those addresses.
 */
package fi.belmeno.posti.android.soap.model.postcode_search;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "PostCode")
public class PostCode implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "Code", required = true)
	public String code;

	@ElementList(entry = "Address", inline = true, required = false)
	public ArrayList<PostCodeAddress> addresses = new ArrayList<PostCodeAddress>();

	/**
	 * Flattens the addresses into one post code per address.
	 */
	public ArrayList<PostCode> flatten() {
		// Example: a code with addresses A and B gives two PostCode objects with that code, one
		// holding A and one holding B. An empty address list gives an empty result, and the
		// address objects are shared rather than copied.
		ArrayList<PostCode> postCodes = new ArrayList<PostCode>();
		for (PostCodeAddress address : this.addresses) {
			PostCode f = new PostCode();
			f.code = this.code;
			f.addresses = new ArrayList<PostCodeAddress>();
			f.addresses.add(address);
			postCodes.add(f);
		}
		return postCodes;
	}

}
