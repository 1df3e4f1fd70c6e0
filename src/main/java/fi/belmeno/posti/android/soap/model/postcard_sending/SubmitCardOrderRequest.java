/*
 * Card order sent to the card service, with elements written in the order @Order lists. Fields
 * without annotations, such as previewUrl, image, imagePath and orderId, are not written to XML
 * and only carry state within the app. The crop is stored through setImageAttributes and read back
 * through getCropArea, both handing off to ImageAttributes, and the item code tells the logged-in
 * product from the other.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import android.graphics.RectF;

import fi.belmeno.posti.android.soap.convert.DateConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Namespace(reference="http://belmeno.com/omaposti/schemas/service/card")
@Order(elements = { "Customer", "Language", "ItemCode", "CardBodyTextHtml", "ImageAttributes", "Recipient", "GeneratePreview", "SendingDate"})
@Root(name = "submitCardOrderRequest")
public class SubmitCardOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    // The same codes GetCardCatalogResponse matches to find the price for each login state.
    public static final String ITEMCODE_LOGGED_IN = "12837";
    public static final String ITEMCODE_NOT_LOGGED_IN = "12836";

    public String previewUrl;

    @Element(name = "Customer", required = true)
    public Customer customer;

    @Element(name = "Language", required = false)
    public String language;

    @Element(name = "ItemCode", required = true)
    public String itemCode;

    // Written as a CDATA section, so HTML markup in the text is not escaped.
    @Element(name = "CardBodyTextHtml", data = true, required = true)
    public String cardText;

    @Element(name = "ImageAttributes", required = false)
    public ImageAttributes imageAttributes;

    // Each CardAddress becomes its own inline Recipient element.
    @ElementList(entry = "Recipient", inline = true, required = false)
    public ArrayList<CardAddress> recipients = new ArrayList<>();

    @Element(name = "GeneratePreview", required = false)
    public boolean generatePreview;

    public Image image;

    public String imagePath;

    // Written through DateConverter.
    @Element(name = "SendingDate", required = false)
    @Convert(DateConverter.class)
    public Date sendingDate;

    public String orderId;

    // Null until image attributes exist; otherwise the crop rectangle for the given image size.
    public RectF getCropArea(int width, int height) {
        if (imageAttributes == null) {
            return null;
        } else return imageAttributes.getCropArea(width, height);
    }

    // Creates the attributes on first use and overwrites their values on later calls.
    public void setImageAttributes(int width, int height, RectF visibleCropArea, int rotation) {
        if (imageAttributes == null) {
            imageAttributes = new ImageAttributes();
        }
        imageAttributes.setValues(width, height, visibleCropArea, rotation);
    }

    // True only for the logged-in item code, compared ignoring case; null or any other code gives
    // false.
    public boolean isAuthenticated() {
        return ITEMCODE_LOGGED_IN.equalsIgnoreCase(itemCode);
    }
}
