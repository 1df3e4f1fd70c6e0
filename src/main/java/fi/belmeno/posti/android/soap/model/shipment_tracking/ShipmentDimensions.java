/*
 * Holds a shipment's width, height and depth as centimetre strings from optional XML elements, and
 * formats them into one rounded display line.
 */
package fi.belmeno.posti.android.soap.model.shipment_tracking;

import android.util.Log;

import fi.belmeno.posti.android.util.StringUtils;

import java.io.Serializable;

import org.simpleframework.xml.Default;

@Default(required = false)
public class ShipmentDimensions implements Serializable {

    private static final String LOG_TAG = "ShipmentDimensions";

    private static final long serialVersionUID = 1L;

    public String widthCm;

    public String heightCm;

    public String depthCm;

    /**
     * Returns null unless all three values are non-blank. Each value is parsed as a double and
     * rounded to the nearest whole number, so 12.5, 10.4 and 5 give "13 x 10 x 5cm". Any parse
     * failure is logged with the raw values and also yields null.
     */
    public String getAsDisplayText() {
        if (StringUtils.isBlank(widthCm) || StringUtils.isBlank(heightCm) || StringUtils.isBlank(depthCm))
            return null;
        try {
            return parseDimensionAndFormat(widthCm) + " x "
                    + parseDimensionAndFormat(heightCm) + " x "
                    + parseDimensionAndFormat(depthCm) + "cm";
        } catch (Exception e) {
            // On failure parsing values
            // -> report error & return null
            Log.e(LOG_TAG, "Error parsing shipment dimensions: " + this, e);
            return null;
        }
    }

    private static String parseDimensionAndFormat(String value) {
        return Integer.toString((int) Math.round(Double.parseDouble(value)));
    }
    
    @Override
    public String toString() {
        return "[widthCm=" + widthCm + ", heightCm=" + heightCm + ", depthCm=" + depthCm + "]";
    }
}
