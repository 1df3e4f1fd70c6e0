/*
 * Builds a search for nearby locations around a coordinate. The three boolean flags become
 * repeated LocationType elements.
 */
package fi.belmeno.posti.android.soap.model.map;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="FindLocationsByCoordinatesRequest")
@Namespace(reference="http://www.logiasoftware.fi/schema/Mobile/2011/07")
public class FindLocationsByCoordinatesRequest {

    @Element(name="Coordinate", required=true)
    public Coordinate coordinate;

    /**
     * As primitive ints, amountOfResults and distance are never null, so they are sent even when
     * zero.
     */
    @Element(name="AmountOfResults", required=false)
    public int amountOfResults;

    @Element(name="Distance", required=false)
    public int distance;
    
    /**
     * Inline, so each string becomes its own LocationType element.
     */
    @ElementList(entry="LocationType", inline=true, name="LocationType", required=false)
    public ArrayList<String> locationType;

    public FindLocationsByCoordinatesRequest(Coordinate coordinate, int amountOfResults, int distance, boolean includeLetterBoxes, boolean includePostOffices, boolean includeSmartPosts) {
        this.coordinate = coordinate;
        this.amountOfResults = amountOfResults;
        this.distance = distance;
        
        // Types are added in the fixed order LetterBox, PostOffice, SmartPost, using the same
        // spellings as PostiLocation.Type. For example, (true, false, true) gives ["LetterBox",
        // "SmartPost"]; all false gives an empty list.
        ArrayList<String> locationTypeList = new ArrayList<String>();
        if (includeLetterBoxes) locationTypeList.add("LetterBox");
        if (includePostOffices) locationTypeList.add("PostOffice");
        if (includeSmartPosts) locationTypeList.add("SmartPost");
        this.locationType = locationTypeList;
    }
    
}
