/*
 * Holds a day, month and year for a contact, each optional and mapped to its own XML element, and
 * converts to and from DayMonthYear and Date. Formatting and Date conversion both pass through
 * toDayMonthYear.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import android.support.v4.app.b;

import fi.belmeno.posti.android.util.DayMonthYear;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root
@Order(elements = { "day", "month", "year" })
public class ContactDate implements Serializable
{
    private static final long serialVersionUID = 1L;

    // Boxed, so each part can be null when its element is missing from the XML.
    @Element(name = "day", required = false)
    public Integer day;

    @Element(name = "month", required = false)
    public Integer month;

    @Element(name = "year", required = false)
    public Integer year;

    public ContactDate()
    {
    }

    public ContactDate(DayMonthYear dayMonthYear)
    {
        this.day = dayMonthYear.day;
        this.month = dayMonthYear.month;
        this.year = dayMonthYear.year;
    }

    public ContactDate(Date date)
    {
        this(new DayMonthYear(date));
    }

    // Builds the Date through DayMonthYear, which receives the possibly null parts.
    public Date getDate()
    {
        return toDayMonthYear().toDate();
    }

    public DayMonthYear toDayMonthYear()
    {
        return new DayMonthYear(day, month, year);
    }

    @Override
    public String toString()
    {
        return toDayMonthYear().toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match is required, so a subclass instance never equals a ContactDate.
        if (getClass() != obj.getClass())
            return false;
        ContactDate other = (ContactDate) obj;
        // Day, month and year are each checked with b.a in that order, and the first part it
        // rejects returns false.
        if (!b.a(day, other.day))
            return false;
        if (!b.a(month, other.month))
            return false;
        if (!b.a(year, other.year))
            return false;
        return true;
    }
}
