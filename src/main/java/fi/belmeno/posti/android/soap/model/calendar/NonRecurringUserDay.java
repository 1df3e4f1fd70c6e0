/*
 * User day that falls on a single date. Its false isRecurring selects the nonRecurringUserDay
 * element and sets the modify flag.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import fi.belmeno.posti.android.util.DayMonthYear;

import java.io.Serializable;

public class NonRecurringUserDay extends RecurrableUserDay implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Empty constructor for the XML reader; the date fields stay null.
	 */
	public NonRecurringUserDay() {
	}
	
	public NonRecurringUserDay(String name, DayMonthYear date) {
		super(name, date);
	}
	
	@Override
	public boolean isRecurring() {
		return false;
	}
	
}
