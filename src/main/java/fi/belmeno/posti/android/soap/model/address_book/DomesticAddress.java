/*
 * Domestic address body made of a street line, zip code and city, all optional in the XML.
 */
package fi.belmeno.posti.android.soap.model.address_book;

import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Order;

@Default(required = false)
@Order(elements = { "city", "streetLine", "zipCode" })
public class DomesticAddress extends ContactAddressElement implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String city;
    public String streetLine;
    public String zipCode;

    public DomesticAddress()
    {
    }

    @Override
    public String getFormattedAddress()
    {
        // Zip code and city are joined with a space first, then placed after the street with ", ",
        // for example "Katu 1, 00100 Helsinki".
        return StringUtils.join(
                Arrays.asList(streetLine, StringUtils.join(Arrays.asList(zipCode, city), " ")), ", ");
    }

    public boolean isValid()
    {
        // Valid only when all three parts are non-empty.
        return !StringUtils.isNullOrEmpty(streetLine) && !StringUtils.isNullOrEmpty(zipCode)
                && !StringUtils.isNullOrEmpty(city);
    }
}
