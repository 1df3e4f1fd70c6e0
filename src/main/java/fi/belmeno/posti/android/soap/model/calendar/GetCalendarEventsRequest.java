/*
 * Request for calendar events, sending a language and a result-size limit as child elements in
 * that fixed order.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/calendar")
@Order(elements = { "language", "maxResultSize" })
@Root(name = "getCalendarEventsRequest")
public class GetCalendarEventsRequest {
	
	@Element(name = "language", required = false)
	public String language;
	
	// A primitive int is never null, so the element is always written, even when the value is 0.
	@Element(name = "maxResultSize", required = false)
	public int maxResultSize;
	
	public GetCalendarEventsRequest(String language, int maxResultSize) {
		this.language = language;
		this.maxResultSize = maxResultSize;
	}
	
}
