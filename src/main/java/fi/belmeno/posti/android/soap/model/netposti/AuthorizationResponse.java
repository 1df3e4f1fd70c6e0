/*
 * XML model for an authorization reply, holding a required status and an optional error message
 * and session id.
 */
package fi.belmeno.posti.android.soap.model.netposti;

import fi.belmeno.posti.android.util.StringUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AuthorizationResponse")
public class AuthorizationResponse {
    @Element(name = "Status")
    public String status;

    @Element(name = "ErrorMessage", required = false)
    public String errorMessage;

    @Element(name = "SessionId", required = false)
    public String sessionId;

    public boolean isNetpostiEnabled() {
        // The status check ignores case, so "OK" also passes; a null status gives false.
        return "ok".equalsIgnoreCase(status) && !StringUtils.isEmpty(sessionId);
    }
}
