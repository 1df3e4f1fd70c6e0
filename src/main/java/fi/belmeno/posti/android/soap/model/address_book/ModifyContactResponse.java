/*
 * Empty reply to a contact modification; only the root element and namespace are mapped.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "modifyContactResponse")
@Namespace(reference = "http://mailbox.example/schemas/service")
public class ModifyContactResponse
{
    public ModifyContactResponse()
    {
    }
}
