/*
 * Request body for the card catalog in the card service namespace, carrying only the required
 * Language element set by the constructor.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/card")
@Root(name = "getCardCatalogRequest")
public class GetCardCatalogRequest {

    @Element(name = "Language", required = true)
    public String language;

    public GetCardCatalogRequest(String language) {
        this.language = language;
    }
}
