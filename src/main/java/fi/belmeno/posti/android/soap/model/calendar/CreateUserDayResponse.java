/*
 * Response to a create request, carrying the id of the new user day.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/calendar")
@Root(name = "createUserDayResponse")
public class CreateUserDayResponse {
		
	@Element(name = "id", required = false)
	public long id;
	
}
