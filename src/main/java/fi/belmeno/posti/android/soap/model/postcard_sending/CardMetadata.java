/*
 * Describes one catalog item as read by Simple XML; every element is optional, so absent values
 * stay null, and the size and price fields are boxed Double so they too can be null.
 * GetCardCatalogResponse reads itemCode and price to find the card price.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CardMetadata implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(name = "ItemCode", required = false)
    public String itemCode;

    @Element(name = "ItemName", required = false)
    public String itemName;

    @Element(name = "Template", required = false)
    public String template;

    @Element(name = "WidthMillimeters", required = false)
    public Double widthMillimiters;

    @Element(name = "HeightMillimeters", required = false)
    public Double heightMillimiters;

    @Element(name = "Campaign", required = false)
    public String campaign;

    /**
     * getCardPrice gives 0.0 for a null price on a matching item.
     */
    @Element(name = "Price", required = false)
    public Double price;
}
