/*
 * Season day whose description is simply its title, which @Default maps as an optional XML
 * element.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

@Root
@Default(required = false)
public class CalendarEventSeasonDay extends CalendarEventDay implements
		Serializable {

	private static final long serialVersionUID = 1L;

	public String title;

	@Override
	public String getDescription() {
		// Null when the title element was absent.
		return title;
	}

	@Override
	public String toString() {
		return "CalendarEventSeasonDay [title=" + title + "] / "
				+ super.toString();
	}

}
