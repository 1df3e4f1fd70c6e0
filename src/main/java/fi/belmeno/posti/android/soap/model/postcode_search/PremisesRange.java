/*
 * Holds one span of premises numbers from Min to Max, both required; Street renders each one as
 * text such as "1-9".
 */
package fi.belmeno.posti.android.soap.model.postcode_search;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PremisesRange")
public class PremisesRange implements Serializable {

	private static final long serialVersionUID = 1L;

	@Element(name = "Min", required = true)
	public Integer min;

	@Element(name = "Max", required = true)
	public Integer max;

}
