/*
 * Maps a map point whose X element is the longitude and whose Y element is the latitude. It
 * converts the point to a maps LatLng.
 */
package fi.belmeno.posti.android.soap.model.map;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Coordinate implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Both elements are required, so parsing fails if either is missing.
     */
    @Element(name="X", required=true)
    public double lon;

    @Element(name="Y", required=true)
    public double lat;
    
    /**
     * LatLng takes latitude first, so the fields are swapped relative to their X/Y order.
     */
    public LatLng toLatLng() {
        return new LatLng(lat, lon);
    }

    @Override
    public String toString() {
        return "[lat: " + lat + ", lng: " + lon + "]";
    }

}
