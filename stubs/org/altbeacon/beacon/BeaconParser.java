// Stand-in for AltBeacon's BeaconParser (org.altbeacon:android-beacon-library, not served).
package org.altbeacon.beacon;

/** The layout of a beacon advertisement; kept as given. */
public class BeaconParser {
    private String layout;

    public BeaconParser setBeaconLayout(String layout) {
        // Layout is kept unparsed and unchecked, unlike the library.
        this.layout = layout;
        return this;
    }
}
