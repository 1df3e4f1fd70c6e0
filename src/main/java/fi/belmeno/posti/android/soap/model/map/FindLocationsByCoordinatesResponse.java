/*
 * Collects the inline Location elements of a location search reply into PostiLocation objects.
 */
package fi.belmeno.posti.android.soap.model.map;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FindLocationsByCoordinatesResponse implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The list starts empty, so callers can iterate it without a null check.
     */
    @ElementList(entry="Location", inline=true, name="FindLocationsByCoordinatesResponse", required=false)
    public ArrayList<PostiLocation> postiLocations = new ArrayList<PostiLocation>();

}
