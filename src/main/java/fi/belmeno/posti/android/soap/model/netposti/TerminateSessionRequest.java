/*
 * XML request, in the external-reader 1.1 namespace, that ends the session identified by the given
 * authenticated header.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "TerminateSessionRequest")
@Namespace(reference = "urn:belmeno-fi:ns:netposti:external-reader-1.1")
public class TerminateSessionRequest {
    @Element(name = "Header")
    public NetpostiAuthenticatedRequestHeader authHeader;

    public TerminateSessionRequest(NetpostiAuthenticatedRequestHeader authHeader) {
        this.authHeader = authHeader;
    }
}
