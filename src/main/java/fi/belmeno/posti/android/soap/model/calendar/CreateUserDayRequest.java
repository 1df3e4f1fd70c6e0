/*
 * Request body for creating a user day. setUserDay fills one of its two optional elements,
 * according to the concrete subclass passed in, and leaves the other null.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/calendar")
@Root(name = "createUserDayRequest")
public class CreateUserDayRequest {

	@Element(name = "recurringUserDay", required = false)
	public RecurringUserDay recurringUserDay;
	
	@Element(name = "nonRecurringUserDay", required = false)
	public NonRecurringUserDay nonRecurringUserDay;
	
	public void setUserDay(RecurrableUserDay userDay) {
		// A null argument or another subclass matches neither branch and changes nothing. Calling
		// twice with different kinds fills both fields.
		if (userDay instanceof RecurringUserDay) {
			this.recurringUserDay = (RecurringUserDay) userDay;
		} else if (userDay instanceof NonRecurringUserDay) {
			this.nonRecurringUserDay = (NonRecurringUserDay) userDay;
		}
	}
	
}
