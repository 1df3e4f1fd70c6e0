/*
 * Request that submits a sharing request for one contact id, with a language element written after
 * the id.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "submitSharingRequestRequest")
@Namespace(reference = "http://mailbox.example/schemas/service")
@Order(elements = { "id", "language" })
public class SubmitSharingRequestRequest
{
    @Element(name = "id", required = false)
    public long id;

    @Element(name = "language", required = false)
    public String language;

    // Both values are stored as given, and the language element is not required.
    public SubmitSharingRequestRequest(long id, String language)
    {
        this.id = id;
        this.language = language;
    }
}
