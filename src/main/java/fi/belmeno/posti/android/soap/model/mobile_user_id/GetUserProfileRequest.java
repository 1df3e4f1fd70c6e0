/*
 * Empty request for the user profile, sent in its own service namespace.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="getUserProfileRequest")
@Namespace(reference="http://belmeno.com/cis/schemas/service")
public class GetUserProfileRequest {

}
