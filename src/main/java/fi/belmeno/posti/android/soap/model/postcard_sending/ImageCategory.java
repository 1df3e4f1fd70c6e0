/*
 * A named group of catalog images; Simple XML collects its inline Image elements into images, and
 * the name attribute is optional.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ImageCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    @Attribute(name = "name", required = false)
    public String name;

    @ElementList(entry = "Image", inline = true, required = false)
    public ArrayList<Image> images = new ArrayList<>();
}
