/*
 * Holds the post code search result as PostCode entries read directly under the root with no
 * wrapper element; the list starts out empty.
 */
package fi.belmeno.posti.android.soap.model.postcode_search;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FindPostCodesResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@ElementList(name = "FindPostCodesResponse", entry = "PostCode", inline = true, required = false)
	public ArrayList<PostCode> postCodes = new ArrayList<PostCode>();

}
