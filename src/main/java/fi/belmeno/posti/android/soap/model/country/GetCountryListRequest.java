/*
 * Empty request whose root element and namespace alone select the country list call.
 */
package fi.belmeno.posti.android.soap.model.country;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="getCountryListRequest")
@Namespace(reference="http://belmeno.com/omaposti/schemas/service/card")
public class GetCountryListRequest {
        
}
