/*
 * Empty reply to a delete request; its root element is the only thing read.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/calendar")
@Root(name = "deleteUserDayResponse")
public class DeleteUserDayResponse {
	
	/**
	 * No-argument constructor lets the XML reader create the instance.
	 */
	public DeleteUserDayResponse() {
	}
	
}
