/*
 * Passes beacon-monitoring enter and exit events to a single listener, using the region's unique
 * id as the location name; with no listener set, the events are dropped.
 */
package fi.belmeno.posti.android.iiris;

import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.Region;

/** Passes the beacon regions entered and left on as pickup location names (the regions' names). */
public class RegionMonitorNotifier implements MonitorNotifier {
    public interface RegionListener {
        void onRegionEntered(String location);

        void onRegionExited(String location);
    }

    private RegionListener listener;

    public void setListener(RegionListener listener) {
        this.listener = listener;
    }

    @Override
    public void didEnterRegion(Region region) {
        if (listener != null) {
            listener.onRegionEntered(region.getUniqueId());
        }
    }

    @Override
    public void didExitRegion(Region region) {
        if (listener != null) {
            listener.onRegionExited(region.getUniqueId());
        }
    }

    /**
     * Inside/outside state reports are ignored; only enter and exit events reach the listener.
     */
    @Override
    public void didDetermineStateForRegion(int state, Region region) {
    }
}
