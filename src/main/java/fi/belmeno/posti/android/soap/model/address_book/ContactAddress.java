/*
 * Wraps one contact address and an optional country code. The address body is either a domestic or
 * a foreign element, chosen through the union by XML element name. Formatting goes through
 * ContactAddressElement.getFormattedAddress, and both equality and toString rest on the formatted
 * text with the country code.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root
@Order(elements = { "countryCode", "domesticAddress", "foreignAddress" })
public class ContactAddress implements Serializable
{
    private static final long serialVersionUID = 1L;

    @ElementUnion({ @Element(name = "domesticAddress", type = DomesticAddress.class),
            @Element(name = "foreignAddress", type = ForeignAddress.class) })
    public ContactAddressElement address;

    @Element(name = "countryCode", required = false)
    public String countryCode;

    public String getFormattedAddressWithCountryName()
    {
        String addressStringWithoutCountry = getAddressStringWithoutCountry();
        // A Finnish address with no text yields an empty string instead of a lone country name;
        // the code test ignores case, so "fin" matches too.
        if (StringUtils.isNullOrEmpty(addressStringWithoutCountry) && "FIN".equalsIgnoreCase(countryCode))
            return "";
        else
        {
            // Otherwise the country code is resolved to a name in the current application language
            // through the shared country registry.
            String countryString = BelmenoApplication.getDataService().getCountryRegistry()
                    .getCountryNameIfAvailableOrCode(countryCode, BelmenoApplication.getCurrentLanguage());
            return StringUtils.join(Arrays.asList(addressStringWithoutCountry, countryString), ", ");
        }
    }

    public String getFormattedAddressWithCountryCode()
    {
        return StringUtils.join(Arrays.asList(getAddressStringWithoutCountry(), countryCode), ", ");
    }

    public String getAddressStringWithoutCountry()
    {
        return address == null ? "" : address.getFormattedAddress();
    }

    public boolean isDomestic()
    {
        return address instanceof DomesticAddress;
    }

    @Override
    public String toString()
    {
        return getFormattedAddressWithCountryCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality compares only the formatted text with the country code, so the address kind is
        // not compared separately.
        if (!(obj instanceof ContactAddress))
            return false;

        ContactAddress other = (ContactAddress) obj;

        return getFormattedAddressWithCountryCode().equals(other.getFormattedAddressWithCountryCode());
    }
}
