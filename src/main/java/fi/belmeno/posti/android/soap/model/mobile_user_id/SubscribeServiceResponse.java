/*
 * Empty XML model for the reply to a service subscription, with no fields read from it.
 */
package fi.belmeno.posti.android.soap.model.mobile_user_id;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "subscribeServiceResponse")
@Namespace(reference = "http://service.example/schemas/service")
public class SubscribeServiceResponse {
}
