/*
 * Empty reply to a submitted sharing request; only the root element and namespace are mapped.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "submitSharingRequestResponse")
@Namespace(reference = "http://mailbox.example/schemas/service")
public class SubmitSharingRequestResponse
{

    public SubmitSharingRequestResponse()
    {
    }
}
