/*
 * Parses the result of completing mobile number verification. The result includes a status string,
 * the numbers verified so far, and an optional wait before retrying.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;

@Default(required=false)
public class CompleteMobileNumberVerificationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These constants give the status values this code recognises for comparing against status.
     */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_INVALID_CODE = "INVALID_CODE";
    public static final String STATUS_INVALID_CODE_WITH_THROTTLE_DELAY = "INVALID_CODE_WITH_THROTTLE_DELAY";
    public static final String STATUS_CODE_EXPIRED = "CODE_EXPIRED";
    public static final String STATUS_VERIFICATION_NOT_INITIALIZED = "VERIFICATION_NOT_INITIALIZED";

    public String status;
    /**
     * Not inline, so the numbers sit inside a wrapper element, each in a number entry.
     */
    @ElementList(entry="number", required=false)
    public ArrayList<String> verifiedMobileNumbers = new ArrayList<String>();
    /**
     * A boxed Long, so it stays null when the element is absent.
     */
    public Long secondsUntilNewTryAllowed;

}
