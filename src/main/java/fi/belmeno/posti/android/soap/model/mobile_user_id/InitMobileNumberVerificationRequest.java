/*
 * Starts mobile number verification for a number. It also holds the response codes this code
 * recognises.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default(required=false)
@Root(name="initMobileNumberVerificationRequest")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service")
public class InitMobileNumberVerificationRequest {

    /**
     * These three constants are kept on the request class, not on a response type.
     */
    public static final String RESPONSE_CODE_SENT = "CODE_SENT";
    public static final String RESPONSE_ALREADY_VERIFIED = "ALREADY_VERIFIED";
    public static final String RESPONSE_TEMPORARY_ERROR = "TEMPORARY_ERROR";

    public String number;

}
