/*
 * Holds sending dates received as strings. prepareDerivedData must turn them into normalized Dates
 * before the other methods are used; those methods read only sendingDates and give empty or null
 * results while it is null. getSendingDatesForNDays filters by a window from now. getSendingDate
 * picks the sending day for a chosen delivery day, and getArrivalDate gives the delivery day for a
 * chosen sending day. Both lookups walk the list in received order and treat it as ascending.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import fi.belmeno.posti.android.util.DateUtils;
import fi.belmeno.posti.android.util.DateParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/card")
@Root(name = "getCardSendingDatesResponse")
public class GetCardSendingDatesResponse {

    @ElementList(entry = "sendingDate", inline = true, required = false)
    public ArrayList<String> sendingDateStrings = new ArrayList<>();

    /**
     * Derived from sendingDateStrings; null until prepareDerivedData runs.
     */
    public ArrayList<Date> sendingDates;

    /**
     * Rebuilds the list on each call, in input order; a null string list leaves sendingDates as it
     * was.
     */
    public void prepareDerivedData() {
        if (sendingDateStrings != null) {
            sendingDates = new ArrayList<>();
            for (String date : sendingDateStrings) {
                sendingDates.add(DateUtils.normalize(DateParser.parse(date)));
            }
        }
    }

    /**
     * Keeps dates strictly before now plus numberOfDays, measured from the current time of day
     * rather than midnight; past dates are kept too. A non-positive count or no dates gives an
     * empty list.
     */
    public ArrayList<Date> getSendingDatesForNDays(int numberOfDays) {
        ArrayList<Date> returned = new ArrayList<>();
        if (sendingDates == null || sendingDates.isEmpty() || numberOfDays <= 0) {
            return returned;
        } else {
            Calendar validSendingDateCalendar = Calendar.getInstance();
            validSendingDateCalendar.add(Calendar.DATE, numberOfDays);

            for (Date date : sendingDates) {
                if (date.before(validSendingDateCalendar.getTime())) {
                    returned.add(date);
                }
            }
            return returned;
        }
    }

    /**
     * A chosen date earlier than now gives the first sending date. Otherwise each triple of
     * consecutive dates is checked: if the third is after the chosen date, the first is returned,
     * and if the third falls on the chosen day, the second is returned. With midnight dates Mon to
     * Thu and Thursday chosen, the Mon-Tue-Wed triple fails both tests and the next triple matches
     * on Thu, giving Wed.
     */
    public Date getSendingDate(Date date) {
        if (date == null || sendingDates == null || sendingDates.isEmpty()) {
            return null;
        } else {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);
            if (selectedDate.before(Calendar.getInstance())) {
                return sendingDates.get(0);
            }
            // With fewer than three dates the loop does not run.
            for (int i = 0; i < sendingDates.size() -2; i++) {
                Date earlierDate = sendingDates.get(i);
                Date laterDate = sendingDates.get(i+1);
                Date laterForCompare = sendingDates.get(i+2);
                Calendar laterDateCalendar = Calendar.getInstance();
                Calendar laterForCompareCalendar = Calendar.getInstance();
                laterDateCalendar.setTime(laterDate);
                laterForCompareCalendar.setTime(laterForCompare);

                if (laterForCompare.after(date)) {
                    return earlierDate;
                } else if (laterForCompareCalendar.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
                        && laterForCompareCalendar.get(Calendar.DAY_OF_YEAR) == selectedDate.get(Calendar.DAY_OF_YEAR)) {
                        // The date for the next available day is the same day as the selected day,
                        // so the card sent on the day before it arrives on the selected day
                    return laterDate;
                }
            }
            // If there is only one sending date
            if (sendingDates.size() == 1) {
                return sendingDates.get(sendingDates.size() - 1);
            } else {
                // Otherwise the second to last date, the last one that still has a date after it.
                return sendingDates.get(sendingDates.size() - 2);
            }
        }
    }
    
    /**
     * Returns the date after the first sending date that is later than the chosen date or on the
     * same calendar day. With Mon, Tue, Wed and Tuesday chosen, Tue matches and Wed is returned.
     * The last date is never tested as a sending day, so a choice on or after it falls to the
     * weekday estimate.
     */
    public Date getArrivalDate(Date date) {
        if (date == null || sendingDates == null || sendingDates.isEmpty()) {
            return null;
        } else {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);

            for (int i = 0; i < sendingDates.size() - 1; i++) {
                Date sending = sendingDates.get(i);
                Calendar sendingDateCalendar = Calendar.getInstance();
                sendingDateCalendar.setTime(sending);

                if (sending.after(date)) {
                    return sendingDates.get((i+1));
                } else if (sendingDateCalendar.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
                        && sendingDateCalendar.get(Calendar.DAY_OF_YEAR) == selectedDate.get(Calendar.DAY_OF_YEAR)) {
                    return sendingDates.get((i+1));
                }
            }
            // No matching sending date: estimate the arrival from the weekday of the selected date
            if (selectedDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                    || selectedDate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                // Friday moves to Monday, Saturday and Sunday to Tuesday, other days to the next
                // day.
                selectedDate.add(Calendar.DATE, 3);
            } else if (selectedDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                selectedDate.add(Calendar.DATE, 2);
            } else {
                selectedDate.add(Calendar.DATE, 1);
            }
            // The estimate keeps the time of day of the chosen date.
            return selectedDate.getTime();
        }
    }

}
