/*
 * XML request, in the external-reader 1.1 namespace, that lists messages for a session header and
 * an optional folder id.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "MessageListRequest")
@Namespace(reference = "urn:belmeno-fi:ns:netposti:external-reader-1.1")
public class MessageListRequest {
    @Element(name = "Header")
    public NetpostiAuthenticatedRequestHeader authHeader;

    @Element(name = "FolderId", required = false)
    public Long folderId;

    /**
     * folderId may be null, because the FolderId element is optional.
     */
    public MessageListRequest(NetpostiAuthenticatedRequestHeader authHeader, Long folderId) {
        this.authHeader = authHeader;
        this.folderId = folderId;
    }
}
