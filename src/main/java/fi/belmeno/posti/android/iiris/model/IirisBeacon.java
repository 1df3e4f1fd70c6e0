package fi.belmeno.posti.android.iiris.model;

/** A beacon of a pickup location, as the Iiris system lists it. */
public class IirisBeacon extends BeaconInfo {
    /**
     * Not part of equals or hashCode, so beacons differing only by minor are equal.
     */
    protected String minor;
}
