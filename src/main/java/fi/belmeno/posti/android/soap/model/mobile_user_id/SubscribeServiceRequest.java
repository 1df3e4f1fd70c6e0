/*
 * Request that subscribes to one service, identified by its key.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="subscribeServiceRequest")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service")
public class SubscribeServiceRequest {

    @Element(name="serviceKey", required=true)
    public String serviceKey;

    /**
     * Leaves serviceKey null; it must be set before the request is written, since the element is
     * required.
     */
    public SubscribeServiceRequest() {
        
    }

    public SubscribeServiceRequest(String serviceKey) {
        this.serviceKey = serviceKey;
    }
    
}
