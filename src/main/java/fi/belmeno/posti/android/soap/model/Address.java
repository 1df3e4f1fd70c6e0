/*
 * Maps an address XML element onto public fields and builds display text from them.
 * getStreetAddress joins the address lines, street number, stairway, optional apartment
 * abbreviation and apartment number with spaces. getFormattedAddress passes that street text, plus
 * postcode, city and country, to SimpleAddress for formatting, and toString returns the same
 * result. compareTo ranks addresses by their Type attribute.
 */
package fi.belmeno.posti.android.soap.model;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.soap.model.shipment_tracking.SimpleAddress;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Address implements Serializable, Comparable<Address> {

    private static final long serialVersionUID = 1L;

    /**
     * Each AddressLine element repeats directly inside the address without a wrapper element; when
     * there are none, the list stays empty.
     */
    @ElementList(entry = "AddressLine", inline = true, required = false)
    public ArrayList<String> addressLines = new ArrayList<String>();

    @Element(name = "StreetNumber", required = false)
    public String streetNumber;

    @Element(name = "Stairway", required = false)
    public String stairway;

    @Element(name = "ApartmentNumber", required = false)
    public String apartmentNumber;

    @Element(name = "Postcode", required = false)
    public String postcode;

    @Element(name = "City", required = false)
    public String city;

    @Element(name = "Country", required = false)
    public String country;

    @Attribute(name = "Type", required = false)
    public String type;

    public boolean isBusinessAddress() {
        return "Business".equalsIgnoreCase(type);
    }

    public String getFormattedAddress() {
        final SimpleAddress simpleAddress = new SimpleAddress();
        simpleAddress.streetAddress = getStreetAddress();
        simpleAddress.postalCode = postcode;
        simpleAddress.city = city;
        simpleAddress.country = country;
        return simpleAddress.getFormattedAddress();
    }

    public String getStreetAddress() {
        final ArrayList<String> list = new ArrayList<>();
        list.addAll(addressLines);
        list.add(streetNumber);
        final boolean stairwayIsEmpty = StringUtils.isEmpty(stairway);
        list.add(stairway);
        // The abbreviation is added only when the stairway is empty and both street number and
        // apartment number are present. For example, number "5", no stairway and apartment "12"
        // give "5 <abbr> 12", while stairway "B" gives "5 B 12".
        if (stairwayIsEmpty && !StringUtils.isEmpty(streetNumber) && !StringUtils.isEmpty(apartmentNumber)) {
            // without a stairway the apartment number gets its abbreviation in front
            list.add(BelmenoApplication.getAppResources().getString(R.string.apartment_abbreviation));
        }
        list.add(apartmentNumber);
        return StringUtils.join(list, " ");
    }

    @Override
    public int compareTo(Address other) {
        // Ranks types as Primary, then Business, then Secondary, then any other; 1 means this
        // address ranks above the other one. Equal types, ignoring case, give 0, and a null own
        // type gives -1. For example, Business against Primary gives -1, Business against
        // Secondary gives 1, and Secondary against Business gives -1.
        int result = -1;
        if (this.type != null) {
            if (this.type.equalsIgnoreCase(other.type)) result = 0;
            else if ("Primary".equalsIgnoreCase(this.type)) result = 1;
            else if ("Business".equalsIgnoreCase(this.type)) {
                if (!"Primary".equalsIgnoreCase(other.type)) result = 1;
            } else if ("Secondary".equalsIgnoreCase(this.type)) {
                if (!"Primary".equalsIgnoreCase(other.type) && !"Business".equalsIgnoreCase(other.type)) result = 1;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return getFormattedAddress();
    }

}
