/*
 * Parses the list of application ids into AppId objects.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class GetAppIdsResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Wrapped list with appId entries; it starts empty.
     */
    @ElementList(entry="appId", required=false)
    public ArrayList<AppId> appIds = new ArrayList<AppId>();

}
