package fi.belmeno.posti.android.soap.model.netposti;

import android.support.v4.app.b;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration data for a electronic Netposti account.
 */

public class NetpostiRegistrationData implements Serializable {

    /**
     * Bump this if fields change, or stored instances will no longer deserialise.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Error code used when the user is already registered.
     */
    public static final String ERROR_CODE_USER_ALREADY_REGISTERED = "USER_ALREADY_REGISTERED";
    /**
     * Name of the registration form field where user sets his email address.
     */
    public static final String FIELD_EMAIL_ADDRESS = "EMAIL_ADDRESS";
    /**
     * Name of the registration form field where user sets his communication
     * preference.
     */
    public static final String FIELD_MESSAGE_SENDING_PREFERENCE = "MESSAGE_SENDING_PREFERENCE";

    /**
     * Response with JSON data.
     */
    private String json;

    /**
     * Constructs new object.
     *
     * @param json response as JSON data string.
     */
    public NetpostiRegistrationData(String json) {
        // Checks the json argument under the name "json" before it is stored.
        b.a(json, "json");
        this.json = json;
    }

    /**
     * Returns response as JSON data string.
     *
     * @return JSON data string
     */
    public String getJson() {
        return json;
    }

    class Derived {
        /**
         * True if user is already registered.
         */
        private boolean registered;

        private Derived() {
        }
    }

    /**
     * Derived JSON data.
     */
    private transient Derived derived;

    /**
     * Parses the JSON once on first use and caches the result; the lock on this instance keeps
     * concurrent callers from parsing twice. A parse failure or missing "registered" key is
     * rethrown unchecked and nothing is cached, so the next call tries again.
     */
    private Derived getDerived() {
        synchronized (this) {
            if (derived == null) {
                try {
                    JSONObject jo = new JSONObject(json);
                    Derived d = new Derived();
                    d.registered = jo.getBoolean("registered");
                    derived = d;
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            return derived;
        }
    }


    /**
     * May throw RuntimeException if the stored JSON is malformed or has no boolean "registered".
     */
    public boolean isRegistered() {
        return getDerived().registered;
    }
}
