/*
 * User day that repeats. Its true isRecurring selects the recurringUserDay element in
 * CreateUserDayRequest and sets the flag in ModifyUserDayRequest.
 */
package fi.belmeno.posti.android.soap.model.calendar;

import fi.belmeno.posti.android.util.DayMonthYear;

import java.io.Serializable;

public class RecurringUserDay extends RecurrableUserDay implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Empty constructor for the XML reader; the date fields stay null.
	 */
	public RecurringUserDay() {
	}
	
	public RecurringUserDay(String name, DayMonthYear date) {
		super(name, date);
	}
	
	@Override
	public boolean isRecurring() {
		return true;
	}
	
}
