/*
 * Asks the card service for sending dates over a count of days, sent as a required numberOfDays
 * element in the card namespace.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/card")
@Root(name = "getCardSendingDatesRequest")
public class GetCardSendingDatesRequest {

    @Element(name = "numberOfDays")
    public int numberOfDays;

    public GetCardSendingDatesRequest(int numberOfDays) {
        this.numberOfDays = numberOfDays;
    }
}
