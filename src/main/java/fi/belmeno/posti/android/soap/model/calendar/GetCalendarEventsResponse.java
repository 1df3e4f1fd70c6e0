/*
 * Reply holding four inline lists of event days, one list per XML entry name. getAllEvents
 * flattens them into one list and stamps each item with the type matching its source list.
 * CalendarEventContactDay uses that type to pick its description prefix, so descriptions should be
 * read only after getAllEvents has run.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/calendar")
@Root(name = "getCalendarEventsResponse")
public class GetCalendarEventsResponse {

	@Attribute(name = "language", required = false)
	public String language;

	/**
	 * Inline lists sit directly under the root with no wrapper element. Starting empty lets code
	 * iterate them without null checks.
	 */
	@ElementList(entry = "userday", inline = true, required = false)
	public ArrayList<CalendarEventUserDay> userdays = new ArrayList<CalendarEventUserDay>();

	@ElementList(entry = "seasonday", inline = true, required = false)
	public ArrayList<CalendarEventSeasonDay> seasondays = new ArrayList<CalendarEventSeasonDay>();

	/**
	 * Birthdays and name days share one class; only the list each one arrives in tells them apart.
	 */
	@ElementList(entry = "birthday", inline = true, required = false)
	public ArrayList<CalendarEventContactDay> birthdays = new ArrayList<CalendarEventContactDay>();

	@ElementList(entry = "nameday", inline = true, required = false)
	public ArrayList<CalendarEventContactDay> namedays = new ArrayList<CalendarEventContactDay>();

	/**
	 * Output order is user days, season days, birthdays, then name days. setType changes the
	 * stored objects themselves, so calling this again just reassigns the same types.
	 */
	public ArrayList<CalendarEventDay> getAllEvents() {
		ArrayList<CalendarEventDay> allDays = new ArrayList<CalendarEventDay>();
		for (CalendarEventUserDay ud : userdays) {
			ud.setType(CalendarEventDay.Type.Userday);
			allDays.add(ud);
		}
		for (CalendarEventSeasonDay sd : seasondays) {
			sd.setType(CalendarEventDay.Type.Seasonday);
			allDays.add(sd);
		}
		for (CalendarEventContactDay contactDay : birthdays) {
			contactDay.setType(CalendarEventDay.Type.Birthday);
			allDays.add(contactDay);
		}
		for (CalendarEventContactDay contactDay : namedays) {
			contactDay.setType(CalendarEventDay.Type.Nameday);
			allDays.add(contactDay);
		}
		return allDays;
	}

}
