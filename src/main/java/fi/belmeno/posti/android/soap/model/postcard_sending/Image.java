/*
 * One selectable card image from a catalog category, with an optional id attribute and optional
 * thumbnail and low-resolution URL elements.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id of the image.
     */
    @Attribute(required = false)
    public String id;

    @Element(required = false)
    public String thumbnailUrl;

    @Element(required = false)
    public String loResUrl;
}
