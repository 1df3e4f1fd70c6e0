/*
 * Request body for deleting a user day, which is named only by its id in a child element.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/calendar")
@Root(name = "deleteUserDayRequest")
public class DeleteUserDayRequest {

	@Element(name = "id", required = false)
	public long id;
	
	public DeleteUserDayRequest(long id) {
		this.id = id;
	}
	
}
