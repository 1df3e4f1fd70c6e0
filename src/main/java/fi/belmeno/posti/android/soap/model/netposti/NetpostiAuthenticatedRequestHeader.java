/*
 * Session header shared by every authenticated Netposti request, carrying a session id, a language
 * and a fixed schema version attribute.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class NetpostiAuthenticatedRequestHeader {
    public NetpostiAuthenticatedRequestHeader(String sessionId, String language) {
        // Always "1.1", which matches the version in the requests' namespace; the field is final,
        // so it cannot be changed after construction.
        this.schemaVersion = "1.1";

        this.sessionId = sessionId;
        this.language = language;
    }

    @Attribute(name = "schemaVersion")
    private final String schemaVersion;

    @Element(name = "SessionId", required = false)
    public String sessionId;

    @Element(name = "Language", required = false)
    public String language;
}
