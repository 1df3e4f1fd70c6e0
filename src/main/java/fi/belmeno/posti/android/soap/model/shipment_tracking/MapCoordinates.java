package fi.belmeno.posti.android.soap.model.shipment_tracking;

import java.io.Serializable;

import org.simpleframework.xml.Default;

/** A map position as the tracking service writes it: latitude and longitude as decimal text. */
@Default(required = false)
public class MapCoordinates implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as text; callers parse the numbers. A missing element reads as null.
     */
    public String latitude;
    public String longitude;
}
