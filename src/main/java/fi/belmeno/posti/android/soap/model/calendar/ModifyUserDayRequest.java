/*
 * Request body for changing a user day, copied field by field from a RecurrableUserDay. The id
 * goes out as an attribute and the other fields as optional elements, with name, day, month and
 * year in that order.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Default(required = false)
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/calendar")
@Order(elements = { "name", "day", "month", "year" })
@Root(name = "modifyUserDayRequest")
public class ModifyUserDayRequest {

	@Attribute(name = "id", required = false)
	public long id;
	
	public String name;

	public Integer day;

	public Integer month;

	public Integer year;

	// Here recurrence is an explicit flag, while the user-day classes imply it by their subclass.
	public boolean recurringday;

	// The argument must be non-null; its current values are copied, so later edits to it are not
	// reflected.
	public ModifyUserDayRequest(RecurrableUserDay userDay) {
		this.name = userDay.name;
		this.id = userDay.id;
		this.day = userDay.day;
		this.month = userDay.month;
		this.year = userDay.year;
		this.recurringday = userDay.isRecurring();
	}
	
}
