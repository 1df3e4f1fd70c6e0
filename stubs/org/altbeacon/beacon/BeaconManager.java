// Stand-in for AltBeacon's BeaconManager (org.altbeacon:android-beacon-library, not served): there is no
// Bluetooth LE radio here, so binding connects at once; the host (a test, as the radio would) brings
// the device near a beacon with showBeacon, which enters the monitored regions that beacon matches.
package org.altbeacon.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BeaconManager {
    private static BeaconManager instance;

    private final List<BeaconParser> parsers = new ArrayList<BeaconParser>();
    private final Set<BeaconConsumer> consumers = new CopyOnWriteArraySet<BeaconConsumer>();
    private final List<Region> monitoredRegions = new ArrayList<Region>();
    private MonitorNotifier monitorNotifier;
    private boolean backgroundMode;
    private long backgroundScanPeriod = 10000L;
    private long backgroundBetweenScanPeriod = 300000L;

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public List<BeaconParser> getBeaconParsers() {
        return parsers;
    }

    /** Connects the consumer; onBeaconServiceConnect follows on the main thread. */
    public void bind(final BeaconConsumer consumer) {
        if (consumers.add(consumer)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (consumers.contains(consumer)) {
                        consumer.onBeaconServiceConnect();
                    }
                }
            });
        }
    }

    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
    }

    public boolean isBound(BeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    /**
     * Stored only; no scanning here depends on background mode or either scan period.
     */
    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    public void setBackgroundScanPeriod(long millis) {
        backgroundScanPeriod = millis;
    }

    public void setBackgroundBetweenScanPeriod(long millis) {
        backgroundBetweenScanPeriod = millis;
    }

    public void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    public synchronized void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        monitoredRegions.add(region);
    }

    /** A beacon comes in range: each monitored region it matches is entered; false when none matched. */
    public static boolean showBeacon(String uuid, String major, String minor) {
        BeaconManager manager = instance;
        List<Region> regions = new ArrayList<Region>();
        if (manager != null) {
            synchronized (manager) {
                regions.addAll(manager.monitoredRegions);
            }
        }
        boolean entered = false;
        for (Region region : regions) {
            if (manager.monitorNotifier != null && region.matches(Identifier.parse(uuid), Identifier.parse(major), Identifier.parse(minor))) {
                manager.monitorNotifier.didEnterRegion(region);
                entered = true;
            }
        }
        return entered;
    }

    /**
     * Removes only this very Region object, as this stub's Region has no equals; the library
     * treats regions with one unique id as equal.
     */
    public synchronized void stopMonitoringBeaconsInRegion(Region region) throws RemoteException {
        monitoredRegions.remove(region);
    }
}
