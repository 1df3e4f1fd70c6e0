/*
 * Collects the inline marketingMethod elements into a list that starts empty.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class MarketingPermissions implements Serializable {

    private static final long serialVersionUID = 1L;

    @ElementList(entry="marketingMethod", inline=true, required=false)
    public ArrayList<MarketingMethod> marketingMethod = new ArrayList<MarketingMethod>();

}
