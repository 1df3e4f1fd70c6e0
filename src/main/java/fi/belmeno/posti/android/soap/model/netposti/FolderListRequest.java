/*
 * XML request, in the external-reader 1.1 namespace, that asks for the folder list using only the
 * authenticated session header.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "FolderListRequest")
@Namespace(reference = "urn:belmeno-fi:ns:netposti:external-reader-1.1")
public class FolderListRequest {
    @Element(name = "Header")
    public NetpostiAuthenticatedRequestHeader authHeader;

    public FolderListRequest(NetpostiAuthenticatedRequestHeader authHeader) {
        this.authHeader = authHeader;
    }
}
