/*
 * Sends an empty request element for the notification settings, in the service namespace without a
 * version suffix.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "getNotificationSettingsRequest")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service")
public class GetNotificationSettingsRequest {
}
