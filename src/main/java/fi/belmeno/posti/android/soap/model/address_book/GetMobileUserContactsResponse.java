/*
 * Reply listing the user's contacts as repeated contact elements placed directly under the root.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getMobileUserContactsResponse")
@Namespace(reference = "http://mailbox.example/schemas/service")
public class GetMobileUserContactsResponse
{
    /**
     * Inline means there is no wrapper element; the list starts empty and required is false, so a
     * reply with no contacts is accepted.
     */
    @ElementList(entry = "contact", inline = true, required = false)
    public ArrayList<Contact> contacts = new ArrayList<Contact>();

    public GetMobileUserContactsResponse()
    {
    }
}
