/*
 * Maps the optional details of one location, all read as plain strings apart from the nested
 * Address. getFormattedAddress hands formatting to Address.
 */
package fi.belmeno.posti.android.soap.model.map;

import fi.belmeno.posti.android.soap.model.Address;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PostiLocationDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every element is optional, so any field can be null after parsing.
     */
    @Element(name="LocationId", required=false)
    public String locationId;

    @Element(name="Name", required=false)
    public String name;

    @Element(name="Address", required=false)
    public Address address;

    @Element(name="Availability", required=false)
    public String availability;

    @Element(name="ClosingTime", required=false)
    public String closingTime;

    @Element(name="AdditionalInfo", required=false)
    public String additionalInfo;

    @Element(name="TelephoneNumber", required=false)
    public String telephoneNumber;

    /**
     * Returns null when no Address element was present; otherwise it delegates to Address.
     */
    public String getFormattedAddress() {
        return address == null ? null : address.getFormattedAddress();
    }

}
