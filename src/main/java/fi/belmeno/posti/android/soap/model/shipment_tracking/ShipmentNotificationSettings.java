/*
 * Holds a user's shipment notification settings as an XML root element. It stores the push
 * preference as the name of a PushNotificationStatus constant, together with a flag for automatic
 * shipment tracking. A new instance starts with push notifications off and automatic tracking
 * false. copyFrom and the setters change the two fields in place.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Fixes the element order in written XML: automaticShipmentTrackingEnabled comes before
 * pushNotificationPreferences, whatever the order in which the fields are declared.
 */
@Order(elements = { "automaticShipmentTrackingEnabled", "pushNotificationPreferences" })
@Root(name = "shipmentNotificationSettings")
public class ShipmentNotificationSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false)
    public String pushNotificationPreferences;
    
    @Element(required = false)
    public boolean automaticShipmentTrackingEnabled;
    
    public enum PushNotificationStatus {
        /** Push notifications are disabled */
        NO_PUSH_NOTIFICATIONS,

        /** Notifications only from the last stage of the shipment */
        PUSH_NOTIFICATION_FROM_LAST_STAGE,

        /** Notifications from all stages of the shipment */
        PUSH_NOTIFICATION_FROM_ALL_STAGES
    }

    // Sets the default preference, so a new settings object does not start with a null preference
    // string.
    public ShipmentNotificationSettings() {
        pushNotificationPreferences = PushNotificationStatus.NO_PUSH_NOTIFICATIONS.name();
    }
    
    // Overwrites both fields from the argument; a null argument throws NullPointerException.
    public void copyFrom(ShipmentNotificationSettings notificationSettings) {
        pushNotificationPreferences = notificationSettings.pushNotificationPreferences;
        automaticShipmentTrackingEnabled = notificationSettings.automaticShipmentTrackingEnabled;
    }
    
    public String getPushNotificationPreference() {
        return pushNotificationPreferences;
    }
    // Stores the string as given, without checking it against the PushNotificationStatus names.
    public void setPushNotificationPreferences(String pushNotificationPreferences) {
        this.pushNotificationPreferences = pushNotificationPreferences;
    }
    public boolean isAutomaticShipmentTrackingEnabled() {
        return automaticShipmentTrackingEnabled;
    }
    public void setAutomaticShipmentTrackingEnabled(boolean automaticShipmentTrackingEnabled) {
        this.automaticShipmentTrackingEnabled = automaticShipmentTrackingEnabled;
    }

    @Override
    public String toString() {
        return "NotificationSettings [pushNotificationPreferences=" + pushNotificationPreferences + ", automaticShipmentTrackingEnabled="
                + automaticShipmentTrackingEnabled + "]";
    }
}
