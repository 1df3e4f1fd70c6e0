/*
 * Records how an image was cropped and rotated, as relative scale and offset values sent with a
 * card order. setValues derives them from a crop rectangle, and getCropArea turns them back into a
 * rectangle for a given image size.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

import android.graphics.RectF;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements = {"Rotation", "OffsetX", "OffsetY", "ScaleX", "ScaleY"})
@Root
public class ImageAttributes implements Serializable {
    private static final String LOG_TAG = ImageAttributes.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    @Attribute(name = "imageId", required = true)
    public String imageId;

    /**
     * The rotation of the image.
     */
    @Element(name = "Rotation", required = false)
    public int rotation;

    /**
     * The horisontal offset of the image.
     */
    @Element(name = "OffsetX", required = false)
    public double offsetX;

    /**
     * The vertical offset of the image.
     */
    @Element(name = "OffsetY", required = false)
    public double offsetY;

    /**
     * The horisontal scale of the image.
     */
    @Element(name = "ScaleX", required = false)
    public double scaleX;

    /**
     * The vertical scale of the image.
     */
    @Element(name = "ScaleY", required = false)
    public double scaleY;

    // x and y are the image width and height, in the units of visibleCropArea. Scale is image size
    // over crop size, and offset is minus the crop origin over image size, times scale. Example: a
    // 1000 by 800 image cropped at left 100, top 200, width 500, height 400 gives scales 2 and 2
    // and offsets -0.1 times 2 = -0.2 and -0.25 times 2 = -0.5. A zero crop width or height gives
    // infinite scale.
    public void setValues(double x, double y, RectF visibleCropArea, int rotation) {
        this.rotation = rotation;

        // Set scale
        scaleX = x / visibleCropArea.width();
        scaleY = y / visibleCropArea.height();

        // Set offset
        offsetX = -visibleCropArea.left / x;
        offsetY = -visibleCropArea.top / y;

        offsetX = offsetX * scaleX;
        offsetY = offsetY * scaleY;

        new StringBuilder("ImageAttributes set: scaleX: ").append(scaleX)
                .append(", scaleY: ").append(scaleY)
                .append(", offsetX: ").append(offsetX)
                .append(", offsetY: ").append(offsetY)
                .append(", rotation: ").append(this.rotation);

    }

    // Reverses setValues: with the values above and size 1000 by 800, left is 0.2 times 1000 over
    // 2 = 100, top is 0.5 times 800 over 2 = 200, and width and height come back as 500 and 400. A
    // fresh instance, with zero scales, gives NaN edges.
    public RectF getCropArea(double x, double y) {
        RectF cropArea = new RectF();

        cropArea.left = (float)(-offsetX * x / scaleX);
        cropArea.top = (float)(-offsetY * y / scaleY);
        cropArea.right = (float)(cropArea.left + (x / scaleX));
        cropArea.bottom = (float)(cropArea.top + (y / scaleY));

        return cropArea;
    }
}
