/*
 * Holds the beacon UUID and major of a location and compares beacons by those two fields only.
 */
package fi.belmeno.posti.android.iiris.model;

/** The UUID and major that a location's beacons share; equal when both are. */
public class BeaconInfo {
    protected String uuid;
    protected String major;

    public String getUuid() {
        return uuid;
    }

    public String getMajor() {
        return major;
    }

    @Override
    public boolean equals(Object other) {
        // String.valueOf turns null into "null", so two null uuids match each other. The minor of
        // a subclass is not compared.
        return other instanceof BeaconInfo && String.valueOf(uuid).equals(String.valueOf(((BeaconInfo) other).uuid))
                && String.valueOf(major).equals(String.valueOf(((BeaconInfo) other).major));
    }

    @Override
    public int hashCode() {
        return String.valueOf(uuid).hashCode() * 31 + String.valueOf(major).hashCode();
    }
}
