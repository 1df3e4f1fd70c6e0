/*
 * Request for the details of one location, identified by its id in the mobile schema namespace.
 */
package fi.belmeno.posti.android.soap.model.map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="FindLocationDetailsRequest")
@Namespace(reference="http://www.logiasoftware.fi/schema/Mobile/2011/07")
public class FindLocationDetailsRequest {

    /**
     * Marked required; the constructor is the only place this class sets it.
     */
    @Element(name="LocationId", required=true)
    public String locationId;

    public FindLocationDetailsRequest(String locationId) {
        this.locationId = locationId;
    }
    
}
