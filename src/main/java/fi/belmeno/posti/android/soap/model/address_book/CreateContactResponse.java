/*
 * Reply to a contact creation, carrying the new contact's id; a missing id element leaves it at 0.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "createContactResponse")
@Namespace(reference = "http://mailbox.example/schemas/service")
public class CreateContactResponse
{
    @Element(name = "id", required = false)
    public long id;

    public CreateContactResponse()
    {
    }
}
