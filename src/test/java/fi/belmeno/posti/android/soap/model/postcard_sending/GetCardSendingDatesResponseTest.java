package fi.belmeno.posti.android.soap.model.postcard_sending;

import static org.junit.Assert.assertEquals;

import fi.belmeno.posti.android.util.DateParser;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/** The sending date of a card that is to arrive on a calendar event's day, as the postcard screen asks for it. */
public class GetCardSendingDatesResponseTest {
    @Test
    public void aCardForTheThirdDateIsSentOnTheSecondAndArrivesOnTheDay() {
        GetCardSendingDatesResponse dates = new GetCardSendingDatesResponse();
        dates.sendingDateStrings.addAll(Arrays.asList("2099-03-02", "2099-03-03", "2099-03-04", "2099-03-05"));
        dates.prepareDerivedData();
        Date eventDay = DateParser.parseDate(DateParser.parse("2099-03-04"));
        Date sending = dates.getSendingDate(eventDay);
        assertEquals(dates.sendingDates.get(1), sending);
        assertEquals(eventDay, dates.getArrivalDate(sending));
    }
}
