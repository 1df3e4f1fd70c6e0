/*
 * Parses the wrapped list of verified mobile numbers from number entries into strings.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class GetVerifiedMobileNumbersResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so an absent list reads as no numbers.
     */
    @ElementList(entry="number", required=false)
    public ArrayList<String> verifiedMobileNumbers = new ArrayList<String>();

}
