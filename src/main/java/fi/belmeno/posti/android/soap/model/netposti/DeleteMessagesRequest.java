/*
 * XML request, in the external-reader 1.1 namespace, that carries a session header and a list of
 * message ids to delete.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "DeleteMessagesRequest")
@Namespace(reference = "urn:belmeno-fi:ns:netposti:external-reader-1.1")
public class DeleteMessagesRequest {
    @Element(name = "Header")
    public NetpostiAuthenticatedRequestHeader authHeader;

    @ElementList(name = "MessageIdList", entry = "MessageId")
    public ArrayList<Long> messageIdList = new ArrayList<Long>();

    /**
     * The list starts with only the single given id; more ids can still be added to the public
     * list before the request is serialized.
     */
    public DeleteMessagesRequest(NetpostiAuthenticatedRequestHeader authHeader, Long messageId) {
        this.authHeader = authHeader;
        this.messageIdList.add(messageId);
    }
}
