/*
 * Shared base for parsed calendar event days. It keeps the raw date string from XML and a type
 * that code sets afterwards, which subclasses can read when building their descriptions.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import fi.belmeno.posti.android.util.DayMonthYear;
import fi.belmeno.posti.android.util.DateParser;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public abstract class CalendarEventDay implements Serializable {

	private static final long serialVersionUID = 1L;

	public static enum Type {
		Birthday, Nameday, Seasonday, Userday
	}

	@Element(required = false)
	public String date;

	/**
	 * No XML annotation, so this stays null after parsing until setType is called.
	 */
	private CalendarEventDay.Type type;

	public DayMonthYear getDayMonthYear() {
		// Parses the raw string again on every call; a missing date element passes null to the
		// parser.
		return DateParser.parse(date);
	}

	public abstract String getDescription();

	public CalendarEventDay.Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "CalendarEventDay [type=" + type + ", date=" + date + "]";
	}

}
