/*
 * Holds the parsed country list and looks countries up in it. Lookups by code go through
 * getIndexByCountryCode, which turns two-letter codes into three-letter codes through Locale
 * before comparing. getCountryByCode and getIndexByCountryCodeOrDefault build on that index, and
 * getCountryNameIfAvailableOrCode builds on getCountryByCode. getCountryByName scans all three
 * language names instead.
 */
package fi.belmeno.posti.android.soap.model.country;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="getCountryListResponse")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service/card")
public class GetCountryListResponse implements Serializable {
    
    private static final String LOG_TAG = "GetCountryListResponse";
	
	private static final long serialVersionUID = 1L;
    
    /**
     * Inline, so repeated country elements sit directly under the response root. The list starts
     * empty.
     */
    @ElementList(entry="country", inline=true, required=false)
    public ArrayList<Country> countries = new ArrayList<Country>();
    
    /**
     * Turns a failed lookup, including a null code, into the caller's fallback index. For example,
     * a code with no entry in the list returns defaultIndex.
     */
    public int getIndexByCountryCodeOrDefault(String countryCode, int defaultIndex) {
        Integer index = getIndexByCountryCode(countryCode);
        if(index != null)
            return index;
        else
            return defaultIndex;
    }
    
    /**
     * Returns the position of the first country whose code matches, ignoring case, or null. Codes
     * that are not two letters long are compared unchanged. An empty list gives null.
     */
    public Integer getIndexByCountryCode(String countryCode) {
        if(countryCode != null) {
            // The list holds 3-letter codes, so 2-letter codes are converted first.
            if(countryCode.length() == 2)
                countryCode = convertTwoLetterCodeToThreeLetterCode(countryCode);
            int i = 0;
            for (Country country : countries) {
                if(countryCode.equalsIgnoreCase(country.countryCode)) {
                    return i;
                } else
                    i++;
            }
            return null;
        } else
            return null;
    }
    
    /**
     * Locale("en", "fi").getISO3Country() gives "FIN". A code with no three-letter form makes
     * getISO3Country throw, so the input is returned unchanged and logged; the lookup then simply
     * finds no match.
     */
    public static String convertTwoLetterCodeToThreeLetterCode(String twoLetterCode) {
        String newCode;
        try {
            Locale locale = new Locale("en", twoLetterCode);
            newCode = locale.getISO3Country();
        } catch(Exception e) {
            newCode = twoLetterCode;
            Log.w(LOG_TAG, "Error converting 2-letter country code to 3-letter code: " + twoLetterCode, e);
        }
        return newCode;
    }
    
    public Country getCountryByCode(String countryCode) {
        Integer index = getIndexByCountryCode(countryCode);
        if(index == null)
            return null;
        else
            return countries.get(index);
    }
    
    /**
     * Returns the first country where any of the three names equals the input, ignoring case. Null
     * names in a country are skipped without error.
     */
    public Country getCountryByName(String countryName) {
        if(countryName != null) {
            for(Country country: countries) {
                if(countryName.equalsIgnoreCase(country.nameFi)
                        || countryName.equalsIgnoreCase(country.nameSv)
                        || countryName.equalsIgnoreCase(country.nameEn)) {
                    return country;
                }
            }
            return null;
        } else
            return null;
    }

    /**
     * When the code is unknown, the code is returned exactly as passed, not converted. When the
     * country is found, its name for that language is returned, which can be null.
     */
    public String getCountryNameIfAvailableOrCode(String countryCode, String languageCode) {
        String readableName;
        Country country = getCountryByCode(countryCode);

        if(country != null)
            readableName = country.getName(languageCode);
        else
            readableName = countryCode;

        return readableName;
    }

}
