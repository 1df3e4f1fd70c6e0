/*
 * Catalog reply holding the inline ImageCategory and CardMetadata lists; getCardPrice scans the
 * metadata for the item code that fits the login state.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://belmeno.com/omaposti/schemas/service/card")
@Root(name = "getCardCatalogResponse")
public class GetCardCatalogResponse implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * The same two codes SubmitCardOrderRequest uses, one for the logged-in item and one for the
     * other.
     */
    private static final String ITEMCODE_LOGGED_IN = "12837";
    private static final String ITEMCODE_NOT_LOGGED_IN = "12836";

    @ElementList(entry = "ImageCategory", inline = true, required = false)
    public ArrayList<ImageCategory> imageCategories = new ArrayList<>();

    @ElementList(entry = "CardMetadata", inline = true, required = false)
    public ArrayList<CardMetadata> cardMetadatas = new ArrayList<>();

    /**
     * Returns the price of the first metadata entry whose item code matches the login state,
     * compared ignoring case. A null or empty list, no match, or a null price all give 0.0.
     */
    public double getCardPrice(boolean isLoggedIn) {
        if (cardMetadatas == null || cardMetadatas.isEmpty()) {
            return 0.0;
        }
        for (CardMetadata cardMetadata : cardMetadatas) {
            if (isLoggedIn && ITEMCODE_LOGGED_IN.equalsIgnoreCase(cardMetadata.itemCode)) {
                return cardMetadata.price != null ? cardMetadata.price : 0.0;
            } else if (!isLoggedIn && ITEMCODE_NOT_LOGGED_IN.equalsIgnoreCase(cardMetadata.itemCode)) {
                return cardMetadata.price != null ? cardMetadata.price : 0.0;
            }
        }
        return 0.0;
    }
}
