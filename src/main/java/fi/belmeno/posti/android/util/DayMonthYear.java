package fi.belmeno.posti.android.util;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/** A calendar day; the year (or any part) may be unknown, as with birthdays. */
public class DayMonthYear implements Serializable {
    private static final long serialVersionUID = 1L;

    public Integer day;
    public Integer month;
    public Integer year;

    public DayMonthYear(Integer day, Integer month, Integer year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public DayMonthYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        this.day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0; this field counts from 1.
        this.month = c.get(Calendar.MONTH) + 1;
        this.year = c.get(Calendar.YEAR);
    }

    /** True when day and month make a real day (in the year, or in a leap year when unknown). */
    public boolean isValid() {
        if (day == null || month == null || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // An unknown year is checked as 2000, a leap year, so 29.2. without a year is valid.
        c.set(year != null ? year : 2000, month - 1, 1);
        // Set to the month's first day, so getActualMaximum gives that month's length, e.g. 28 for
        // February 2015.
        return day <= c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Midnight of the day; an unknown year is taken as the current one. Null when invalid. */
    public Date toDate() {
        if (!isValid()) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar is lenient, so 29.2. without a year becomes 1.3. when the current year is not a
        // leap year.
        c.set(year != null ? year : Calendar.getInstance().get(Calendar.YEAR), month - 1, day);
        return c.getTime();
    }

    /** "d.M.yyyy", or "d.M." when the year is unknown. */
    @Override
    public String toString() {
        // Parts that are null print as "null".
        return day + "." + month + "." + (year != null ? String.valueOf(year) : "");
    }
}
