/*
 * Empty reply to a contact deletion; only its root element and namespace are mapped.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "deleteContactResponse")
@Namespace(reference = "http://mailbox.example/schemas/service")
public class DeleteContactResponse
{
    public DeleteContactResponse()
    {
    }
}
