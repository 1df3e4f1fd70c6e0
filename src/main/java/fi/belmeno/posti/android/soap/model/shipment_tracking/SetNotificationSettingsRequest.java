/*
 * Sends notification settings by reusing every field of ShipmentNotificationSettings under its own
 * setNotificationSettingsRequest root element.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "setNotificationSettingsRequest")
@Namespace(reference = "http://belmeno.com/omaposti/schemas/service")
public class SetNotificationSettingsRequest extends ShipmentNotificationSettings {

}
