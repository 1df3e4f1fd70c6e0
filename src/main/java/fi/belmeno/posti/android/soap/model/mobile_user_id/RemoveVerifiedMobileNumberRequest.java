/*
 * Request that removes one verified mobile number, sent as an optional number element.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default(required=false)
@Root(name="removeVerifiedMobileNumberRequest")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service")
public class RemoveVerifiedMobileNumberRequest {

    public String number;

}
