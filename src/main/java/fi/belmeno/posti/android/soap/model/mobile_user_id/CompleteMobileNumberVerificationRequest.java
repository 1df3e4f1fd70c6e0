/*
 * Request that completes mobile number verification by sending the number together with the code
 * it received.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Default(required=false)
@Root(name="completeMobileNumberVerificationRequest")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service")
@Order(elements={"number", "code"})
public class CompleteMobileNumberVerificationRequest {

    public String number;

    public String code;

}
