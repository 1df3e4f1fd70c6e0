/*
 * Request to delete one contact, identified by the id passed to the constructor and sent as an id
 * element.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "deleteContactRequest")
@Namespace(reference = "http://mailbox.example/schemas/service")
public class DeleteContactRequest
{
    @Element(name = "id", required = false)
    public long id;

    public DeleteContactRequest(long id)
    {
        this.id = id;
    }
}
