/*
 * Holds a shipment's postal address from optional XML fields and formats it into one display line.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.simpleframework.xml.Default;

@Default(required = false)
public class SimpleAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    public String streetAddress;

    public String country;

    public String postalCode;

    public String city;

    /**
     * Looks up the country name for the current language, then joins postal code, city and country
     * with spaces. The street goes in front, separated by a comma, as in "Main St 1, 12345 Town
     * Land".
     */
    public String getFormattedAddress() {
        final String countryText = BelmenoApplication.getDataService().getCountryRegistry()
                .getCountryNameIfAvailableOrCode(country, BelmenoApplication.getCurrentLanguage());
        return StringUtils.join(Arrays.asList(streetAddress,
                StringUtils.join(Arrays.asList(postalCode, city, countryText), " ")
        ), ", ");
    }
}
