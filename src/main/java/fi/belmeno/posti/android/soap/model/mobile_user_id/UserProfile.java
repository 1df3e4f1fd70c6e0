package fi.belmeno.posti.android.soap.model.mobile_user_id;

import java.io.Serializable;
import java.util.Iterator;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Root;

/**
 * Data model of user profile.
 *
 */
@Root(name = "userProfile")
@Default(required = false)
public class UserProfile implements Serializable {

    /**
     * Bump this if fields change, or previously serialised profiles will fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID of user
     */
    public String otsId;

    /**
     * Nickname of user. Not mandatory.
     */
    public String nickname;

    /**
     * First names of user.
     */
    public String firstNames;

    /**
     * Last name of user.
     */
    public String lastName;

    /**
     * Email address of user. Not mandatory.
     */
    public String email;

    /**
     * Phone number of user. Not mandatory.
     */
    public String phone;

    /**
     * Flag indicating if user is deceased
     */
    public boolean deceased;

    /**
     * Language of user
     */
    public String language;

    /**
     * Error code the server returns when the profile does not exist.
     */
    public static final String ERROR_NOT_FOUND = "NOT_FOUND";

    /**
     * Set when the lookup answered with ERROR_NOT_FOUND rather than a profile.
     */
    public boolean notFoundOnServer;

    public MarketingPermissions marketingPermissions;

    public ServiceKeys serviceKeys;

    /**
     * Check if user is enabled to use Shipment Tracking with own PUP
     */
    public boolean isShipmentTrackingEnabled() {
        return isServiceEnabled("SHIPMENT_TRACKING_WITH_OWN_PUP");
    }

    /**
     * Check if user is enabled to use other digital services
     */
    public boolean isRegisteredCustomer() {
        return isServiceEnabled("POSTI_ELECTRONIC_SERVICES");
    }

    public boolean isAddressBookEnabled() {
        return isServiceEnabled("MUISTAJA");
    }

    /**
     * Matches a service key by its text, ignoring case. A missing key list, at either level,
     * counts as not enabled. Throws if name is null while keys are present.
     */
    public boolean isServiceEnabled(String name) {
        if (serviceKeys == null || serviceKeys.serviceKeys == null)
            return false;

        for (ServiceKey key : serviceKeys.serviceKeys) {
            if (name.equalsIgnoreCase(key.text))
                return true;
        }
        return false;
    }
}
