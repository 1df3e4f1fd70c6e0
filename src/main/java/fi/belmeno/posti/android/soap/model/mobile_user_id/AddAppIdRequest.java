/*
 * Request for adding an application id, sent in the service namespace.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default(required=false)
@Root(name="addAppIdRequest")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service")
public class AddAppIdRequest {

    public AppId application;

}
