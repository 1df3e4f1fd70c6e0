// Stand-in for AltBeacon's BeaconConsumer (org.altbeacon:android-beacon-library, not served).
package org.altbeacon.beacon;

/** Told when the beacon service it was bound to is ready. */
public interface BeaconConsumer {
    void onBeaconServiceConnect();
}
