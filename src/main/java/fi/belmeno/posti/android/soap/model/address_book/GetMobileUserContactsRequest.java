/*
 * Request for the user's contacts, wrapping a filter element.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getMobileUserContactsRequest")
@Namespace(reference = "http://mailbox.example/schemas/service")
public class GetMobileUserContactsRequest
{
    @Element(name = "filter", required = false)
    public UserContactsFilterType filter;

    public GetMobileUserContactsRequest(boolean full)
    {
        // The full flag is passed on unchanged as includeOnlyLinkedContacts, so true asks for
        // linked contacts only.
        this.filter = new UserContactsFilterType(full);
    }
}
