/*
 * Request that removes one application id, given as an optional appId element.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default(required=false)
@Root(name="removeAppIdRequest")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service")
public class RemoveAppIdRequest {

    public String appId;

}
