/*
 * Empty request whose root element and namespace alone ask for the application ids.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default(required=false)
@Root(name="getAppIdsRequest")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service")
public class GetAppIdsRequest {

}
