/*
 * User-created calendar day as read from XML. It can be turned into the editable RecurrableUserDay
 * form that the create and modify requests take.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root
@Default(required = false)
public class CalendarEventUserDay extends CalendarEventDay implements
		Serializable {

	private static final long serialVersionUID = 1L;
	
	public long id;
	public boolean recurringday;
	public String title;
	
	@Override
	public String getDescription() {
		return title;
	}
	
	public RecurrableUserDay toRecurrableUserDay() {
		// The recurring flag picks the concrete subclass, and the parsed date string supplies day,
		// month and year.
		RecurrableUserDay ud = RecurrableUserDay.create(title, recurringday, getDayMonthYear());
		// Copying the server id lets a later modify or delete request target the same day.
		ud.id = id;
		return ud;
	}

	@Override
	public String toString() {
		return "CalendarEventUserDay [id=" + id + ", recurringday="
				+ recurringday + ", title=" + title + "] / " + super.toString();
	}

}
