// Stand-in for AltBeacon's MonitorNotifier (org.altbeacon:android-beacon-library, not served).
package org.altbeacon.beacon;

/** Told when the device enters or leaves a monitored region. */
public interface MonitorNotifier {
    int INSIDE = 1;
    int OUTSIDE = 0;

    void didEnterRegion(Region region);

    void didExitRegion(Region region);

    void didDetermineStateForRegion(int state, Region region);
}
