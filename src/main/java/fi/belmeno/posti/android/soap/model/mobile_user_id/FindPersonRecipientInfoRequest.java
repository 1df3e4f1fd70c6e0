/*
 * Request for a person's recipient information, in the mobile schema namespace.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="FindPersonRecipientInfoRequest")
@Namespace(reference="http://www.logiasoftware.fi/schema/Mobile/2011/07")
public class FindPersonRecipientInfoRequest {

    @Element(name="FindPersonRecipientInfo", required=true)
    public String findPersonRecipientInfo;
    
    /**
     * The empty string keeps the required element non-null when the request is written.
     */
    public FindPersonRecipientInfoRequest() {
        this.findPersonRecipientInfo = "";
    }

    public FindPersonRecipientInfoRequest(String findPersonRecipientInfo) {
        this.findPersonRecipientInfo = findPersonRecipientInfo;
    }
    
}
