/*
 * Holds a serializable batch of calendar event days along with the language and result limit they
 * were gathered for.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import fi.belmeno.posti.android.soap.model.calendar.CalendarEventDay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class CalendarEventDayList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private ArrayList<CalendarEventDay> days = new ArrayList<CalendarEventDay>();

    private String language;

    private int maxResults;

    public CalendarEventDayList()
    {
    }

    public CalendarEventDayList(Collection<CalendarEventDay> days, String language, int maxResults)
    {
        // Copies the given collection into a new list, so later changes to the caller's collection
        // do not reach this object; a null collection throws.
        this.days = new ArrayList<CalendarEventDay>(days);
        this.language = language;
        this.maxResults = maxResults;
    }

    public ArrayList<CalendarEventDay> getDays() {
        return days;
    }

    public String getLanguage() {
        return language;
    }

    public int getMaxResults() {
        return maxResults;
    }

}
