/*
 * Maps one country element from the country list service: the code comes from an attribute, and
 * the Finnish, Swedish and English names come from optional child elements. getName picks one of
 * these names by language code.
 */
package fi.belmeno.posti.android.soap.model.country;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root
@Order(elements={"nameFi", "nameSv", "nameEn"})
public class Country implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    @Attribute(name="countryCode")
    public String countryCode;
    
    @Element(name="nameFi", required=false)
    public String nameFi;
    
    @Element(name="nameSv", required=false)
    public String nameSv;
    
    @Element(name="nameEn", required=false)
    public String nameEn;
    
    // Only "fi" and "sv" are matched, ignoring case; any other code, including null, gives nameEn.
    // The literal is the receiver of equalsIgnoreCase, so a null langCode does not throw. The
    // result is null when the chosen name element was absent.
    public String getName(String langCode) {
        if ("fi".equalsIgnoreCase(langCode)) return nameFi;
        else if ("sv".equalsIgnoreCase(langCode)) return nameSv;
        else return nameEn;
    }

	@Override
	public String toString() {
        return "Country [countryCode=" + countryCode + ", nameFi=" + nameFi + ", nameSv=" + nameSv + ", nameEn=" + nameEn + "]";
	}

}
