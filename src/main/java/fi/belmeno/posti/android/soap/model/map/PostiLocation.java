/*
 * Maps one Location element from a location search: a required id and coordinate, plus an optional
 * closing time and type.
 */
package fi.belmeno.posti.android.soap.model.map;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Location")
public class PostiLocation implements Serializable {
    
    private static final long serialVersionUID = 1L;

    /**
     * Constant names must match the Type element text exactly, since the enum is parsed from it.
     */
    public enum Type {
        PostOffice,
        LetterBox,
        SmartPost
    }

    @Element(name="LocationId", required=true)
    public String locationId;
    
    /**
     * Required, so a location without coordinates fails to parse.
     */
    @Element(name="Coordinate", required=true)
    public Coordinate coordinate;
    
    @Element(name="ClosingTime", required=false)
    public String closingTime;
    
    @Element(name="Type", required=false)
    public Type type;

    @Override
    public String toString() {
        return "PostiLocation [locationId=" + locationId + ", coordinate=" + coordinate + ", closingTime=" + closingTime + ", type=" + type + "]";
    }

}
