/*
 * Base of editable user days. @Default maps name and the split date parts as optional elements and
 * the id as an attribute. create picks the concrete subclass from a recurring flag, and the
 * conversions rebuild a DayMonthYear and a Date from the stored parts.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import fi.belmeno.posti.android.util.DayMonthYear;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Default;
import org.simpleframework.xml.Order;

@Default(required = false)
@Order(elements = { "name", "day", "month", "year" })
public abstract class RecurrableUserDay implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Attribute(name = "id", required = false)
	public long id;
	
	public String name;
	
	// Boxed, so each part can be null, as after the no-argument constructor.
	public Integer day;
	
	public Integer month;
	
	public Integer year;
	
	protected RecurrableUserDay() {
	}
	
	// dmy must be non-null; its day, month and year are copied into this object's own fields.
	protected RecurrableUserDay(String name, DayMonthYear dmy) {
		this.name = name;
		this.day = dmy.day;
		this.month = dmy.month;
		this.year = dmy.year;
	}
	
	public abstract boolean isRecurring();
	
	public static RecurrableUserDay create(String name, boolean recurring, DayMonthYear dmy) {
		// For example, create(title, true, dmy) yields a RecurringUserDay whose isRecurring
		// returns true.
		return recurring ? new RecurringUserDay(name, dmy) : new NonRecurringUserDay(name, dmy);
	}
	
	public DayMonthYear toDayMonthYear() {
		// Passes the parts back unchanged, nulls included, so the result for missing parts depends
		// on DayMonthYear.
		return new DayMonthYear(day, month, year);
	}

	public Date getDate() {
		return toDayMonthYear().toDate();
	}
	
	@Override
	public String toString() {
		return "RecurrableUserDay [id=" + id + ", name=" + name + ", day="
				+ day + ", month=" + month + ", year=" + year + ", isRecurring=" + isRecurring() + "]";
	}
	
}
