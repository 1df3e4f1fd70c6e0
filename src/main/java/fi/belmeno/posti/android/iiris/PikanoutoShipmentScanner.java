/*
 * Runs an Android service that monitors beacon regions through the AltBeacon BeaconManager. On
 * entering a region it loads locally stored shipments, checks them for that region, and either
 * hands them to registered ScannerListeners or posts a notification. Control flows from
 * onStartCommand to startScanning, which binds the manager; the bind callback
 * onBeaconServiceConnect builds one monitored Region per beacon UUID and major, and
 * RegionMonitorNotifier calls back into onRegionEntered and onRegionExited. Region entry fires
 * onChange, whose background task fills shipmentsByRegion keyed by region name; getShipments reads
 * that map and onShipmentsPickedUp trims it. A repeating task drops to background scanning, or
 * stops scanning, once no listener has been added for a minute, and a watchdog alarm restarts the
 * service in sticky mode.
 */
package fi.belmeno.posti.android.iiris;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.b;

import com.crashreport.core.CrashReporter;

import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.MainActivity;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.errors.NoSessionException;
import fi.belmeno.posti.android.events.ChangeListener;
import fi.belmeno.posti.android.events.types.ShipmentsLoadedEvent;
import fi.belmeno.posti.android.iiris.model.BeaconInfo;
import fi.belmeno.posti.android.iiris.model.IirisBeacon;
import fi.belmeno.posti.android.iiris.model.ShipmentItem;
import fi.belmeno.posti.android.iiris.util.ErrorTextUtil;
import fi.belmeno.posti.android.iiris.util.PickupNotificationState;
import fi.belmeno.posti.android.iiris.util.PickupState;
import fi.belmeno.posti.android.iiris.util.PikanoutoWakefulAlarmReceiver;
import fi.belmeno.posti.android.iiris.util.WakefulAlarmReceiver;
import fi.belmeno.posti.android.settings.IirisSettings;
import fi.belmeno.posti.android.soap.model.shipment_tracking.Shipment;
import fi.belmeno.posti.android.task.BackgroundTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

/**
 * Pikanoutopalvelu beaconien hakuun liittyvä logiikka
 *
 */
public class PikanoutoShipmentScanner extends Service implements ChangeListener, RegionMonitorNotifier.RegionListener, PickupConfirmation.ConfirmationCodeListener, BeaconConsumer {
    /**
     * Callbacks for parts of the app that want shipment results; while at least one is registered,
     * the scan task keeps foreground scanning and onChange delivers results here instead of
     * posting a notification.
     */
    public interface ScannerListener {
        void onShipmentsAvailable(String location, Collection<ShipmentItem> shipmentList);

        void onError(String message);

        void onRegionExit();
    }

    /**
     * Set by the constructor and cleared in onDestroy, so getInstance returns null whenever no
     * service object is alive.
     */
    private static PikanoutoShipmentScanner instance;
    /**
     * Static and shared by every instance; the region, result and error callbacks iterate over it
     * directly.
     */
    static Collection<ScannerListener> listeners = new LinkedList<>();
    /**
     * Time of the latest addListener call, or of class loading if none has been made yet;
     * BackgroundScanTask waits 60 s past this time before leaving foreground scanning.
     */
    private static long lastListenerTime = new Date().getTime();

    public static PikanoutoShipmentScanner getInstance() {
        return instance;
    }

    public static void addListener(ScannerListener listener) {
        listeners.add(listener);
        lastListenerTime = new Date().getTime();
    }

    public static void removeListener(ScannerListener listener) {
        listeners.remove(listener);
    }

    private BeaconManager beaconManager;
    /**
     * Created along with the service, so its Handler is tied to the looper of the thread that
     * constructs the service.
     */
    private BackgroundScanTask scanTask = new BackgroundScanTask();

    /**
     * Every Region started by setUpBeaconMonitoring, kept so stopScanning can stop monitoring each
     * one.
     */
    private Collection<Region> regions = new LinkedList<>();
    /**
     * Name of the region the device is in, or null after an exit or a stop; read by onChange and
     * onShipmentsPickedUp.
     */
    private AtomicReference<String> currentRegion = new AtomicReference<>(null);
    /**
     * Checked shipment items per region name, filled by onChange and emptied by stopScanning.
     */
    Map<String, Collection<ShipmentItem>> shipmentsByRegion = new HashMap<>();
    /**
     * Started in sticky mode so the watchdog can restart the service; cancelled at each start
     * command and on destroy.
     */
    private WakefulAlarmReceiver watchdogAlarm = new PikanoutoWakefulAlarmReceiver();

    public PikanoutoShipmentScanner() {
        super();
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * Returns the manager to foreground scanning and restarts the idle check; does nothing before
     * startScanning has created the manager.
     */
    public final void startForegroundScanning() {
        if (beaconManager != null) {
            beaconManager.setBackgroundMode(false);					// vaihtaa taustaskannauksesta normaaliin

            if (!scanTask.isRunning()) {
                scanTask.start();
            }
        }
    }

    /**
     * Creates the manager and adds the parser only on the first call, then binds on every call;
     * the bound manager later calls onBeaconServiceConnect, which sets up region monitoring.
     */
    public final void startScanning() {
        if (beaconManager == null) {
            beaconManager = BeaconManager.getInstanceForApplication(this);

            // parseri iBeacon-muotoisille beaconeille
            beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        }

        beaconManager.bind(this);

        // The isRunning guard keeps a second call from posting a second copy of the task to the
        // Handler.
        if (!scanTask.isRunning()) {
            scanTask.start();
        }
    }

    public final boolean isScanning() {
        return (beaconManager != null && beaconManager.isBound(this));
    }

    /**
     * Clears region state first, then stops every monitored region, detaches the notifier so
     * region events stop arriving, unbinds and halts the idle check. A RemoteException on one
     * region is ignored so the rest still get stopped.
     */
    public final void stopScanning() {
        currentRegion.set(null);
        shipmentsByRegion.clear();

        if (beaconManager != null) {
            for (Region region : regions) {
                try {
                    beaconManager.stopMonitoringBeaconsInRegion(region);
                } catch (RemoteException ignore) {
                } // ignore
            }

            beaconManager.setMonitorNotifier(null);
            beaconManager.unbind(this);
            scanTask.stop();
        }
    }

    /**
     * Returns the stored collection itself, so onShipmentsPickedUp can remove items in place; an
     * unknown location gives an empty immutable list.
     */
    public final Collection<ShipmentItem> getShipments(String location) {
        Collection<ShipmentItem> shipments = shipmentsByRegion != null
                ? shipmentsByRegion.get(location)
                : null;

        return shipments == null ? Collections.<ShipmentItem>emptyList() : shipments;
    }

    public final String getCurrentRegion() {
        return currentRegion.get();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any pending watchdog alarm is cancelled first; it is started again below only in sticky
        // mode.
        watchdogAlarm.cancelAlarm(this);

        // A failure here is reported but never stops the scanning that follows.
        try {
            // päivitetään lähetysseuranta, jos käyttäjä on kirjautunut
            if (BelmenoApplication.getUserState().isLoggedIn()) {
                if (BelmenoApplication.getItemTracker().canRefresh()) {
                    BelmenoApplication.getItemTracker().refresh((ResultCallback) null);
                }
            }
        } catch (NoSessionException e) {
            CrashReporter.logException(e);
            new StringBuilder("Failed to start pikanoutoshipmentscanner - no user session: ").append(e);
        } catch (Exception e) {
            CrashReporter.logException(e);
            new StringBuilder("Failed to start pikanoutoshipmentscanner - other exception: ").append(e);
        }

        startScanning();

        // The value 1 is Service.START_STICKY, so Android recreates the service after killing it
        // and calls this method again with a null intent.
        int result = 1;

        // Example: a restart after a kill (null intent), or an intent whose extras hold mode
        // "sticky", keeps the sticky result and arms the watchdog. Any other intent, including one
        // with no extras, returns START_NOT_STICKY and leaves the alarm cancelled.
        if (intent == null || (intent.getExtras() != null && "sticky".equals(intent.getExtras().get("mode")))) {
            watchdogAlarm.startAlarm(this);

            // käynnistetään palvelu uudestaan jos android kaatoo sen
            // intent on null jos palvelua käynnistetty uudestaan
        } else {
            result = START_NOT_STICKY;
        }

        return result;
    }

    @Override
    public void onDestroy() {
        // Tears down in the reverse order of startup: scanning first, then the watchdog alarm,
        // then the Bluetooth receiver.
        stopScanning();

        if (watchdogAlarm != null) {
            watchdogAlarm.cancelAlarm(this);
        }

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that exception is ignored here.
        try {
            unregisterReceiver(bluetoothReceiver);
        } catch (IllegalArgumentException iaex) {
        }

        instance = null;
    }

    /**
     * Receives the Bluetooth state changes registered for in onCreate; only STATE_OFF leads to any
     * action.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // Acts only when no listener is attached and the pickup notification flag
                        // is set; the flag is then cleared, so this runs once per shown
                        // notification.
                        if (listeners.isEmpty() && PickupNotificationState.isShown(PikanoutoShipmentScanner.this)) {
                            b.b(PikanoutoShipmentScanner.this);
                            PickupNotificationState.setShown(PikanoutoShipmentScanner.this, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
	    return binder;
    }

	/**
	 * Gives bound clients access to this service through BackgroundServiceBinder.
	 */
	private IBinder binder = new BackgroundServiceBinder<>(this);

    /**
     * BeaconManager calls this once bind has connected; region monitoring can only start after
     * this point.
     */
    @Override
    public void onBeaconServiceConnect() {
        setUpBeaconMonitoring();
    }

    /**
     * Idle check that runs every 10 s on the service's Handler; its first run comes 10 s after
     * start.
     */
    final class BackgroundScanTask extends RepeatingTask {
        private PikanoutoShipmentScanner scanner;

        public BackgroundScanTask() {
            super(10000L, true);

            scanner = PikanoutoShipmentScanner.this;
        }

        @Override
        public final void run() {
            // kun kuuntelijoita ei ole ollut minuuttiin, siirrytään taustaskannaukseen tai lopetetaan skannaus
            if (listeners.size() == 0 && (lastListenerTime + 60000L) < new Date().getTime()) {
                if (IirisSettings.isBackgroundScanningEnabled()) {
                    // On API levels below Lollipop, background scanning is set to 5 s scans with
                    // 25 s pauses between them.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {			// "määritellään kuinka kauan skannataan"
                        scanner.beaconManager.setBackgroundBetweenScanPeriod(25000L);
                        scanner.beaconManager.setBackgroundScanPeriod(5000L);
                    }

                    scanner.beaconManager.setBackgroundMode(true);					// "vaihtaa foreground skannauksesta taustaskannaukseen"
                    // Stopping the task here ends the checks until startForegroundScanning or
                    // startScanning starts it again.
                    stop();
                } else {
                    // Without background scanning the whole scan is shut down, this task included.
                    scanner.stopScanning();
                }
            } else {
                super.run();
            }
        }
    }

    // Haetaan beaconit ja aloitetaan alueiden seuranta; virheen jälkeen yritetään uudelleen 30 s päästä

    final void setUpBeaconMonitoring() {
        // Failure path for this setup: a one-shot task reruns setUpBeaconMonitoring 30 s later.
        // That run can fail and reschedule in turn, so retries continue until listBeacons
        // succeeds.
        final ResultCallback refreshCallback = new ResultCallback() {
            public final Object onResult(Object object) {
                new RepeatingTask(30000L, false) {
                    public final void run() {
                        setUpBeaconMonitoring();
                    }
                }.start();

                return null;
            }
        };

        ErrorTextUtil.getInstance();
        ErrorTextUtil.listBeacons(new ResultCallback<Map<String, Collection<IirisBeacon>>, Void>() {
            public final Void onResult(Map<String, Collection<IirisBeacon>> region) {
                // A null map is treated like a failure and goes through the same 30 s retry.
                if (region == null) {
                    refreshCallback.onResult((Object) "listBeacons returned null");
                    return null;
                }

                // The notifier is attached before any region is started, so even the first enter
                // and exit events reach this service.
                RegionMonitorNotifier notifier = new RegionMonitorNotifier();
                notifier.setListener(PikanoutoShipmentScanner.this);
                beaconManager.setMonitorNotifier(notifier);

                // Collects the beacons for each region name into a HashSet, so beacons that are
                // equal under their equals method yield only one monitored Region.
                Map<String, Set<BeaconInfo>> uuidMajors = new HashMap<>();

                for (Map.Entry<String, Collection<IirisBeacon>> entry : region.entrySet()) {
                    String regionName = entry.getKey();

                    if (!uuidMajors.containsKey(regionName)) {
                        uuidMajors.put(regionName, new HashSet<BeaconInfo>());
                    }

                    for (IirisBeacon beacon : entry.getValue()) {
                        uuidMajors.get(regionName).add(beacon);
                    }
                }

                for (Map.Entry<String, Set<BeaconInfo>> entry : uuidMajors.entrySet()) {
                    String regionName = entry.getKey();

                    for (BeaconInfo beaconInfo : entry.getValue()) {
                        String uuid = beaconInfo.getUuid();
                        String major = beaconInfo.getMajor();

                        // Minor is null, so the Region matches every beacon with this UUID and
                        // major; the region name serves as its unique id.
                        Region beaconRegion = new Region(regionName, Identifier.parse(uuid), Identifier.parse(major), null);
                        regions.add(beaconRegion);

                        // A RemoteException on one Region is ignored and the loop goes on with the
                        // next.
                        try {
                            beaconManager.startMonitoringBeaconsInRegion(beaconRegion);

                            new StringBuilder("Started monitoring region ").append(regionName)
                                    .append(" with uuid ")
                                    .append(uuid)
                                    .append(" and major ")
                                    .append(major);
                        } catch (RemoteException e) {
                        } // ignore
                    }
                }

                return null;
            }
        }, refreshCallback);
    }

    /**
     * Records the region and then fires onChange. When the last pickup location differs from this
     * region, tracked shipments are refreshed first so onChange reads fresh local data.
     * getLastLocation must not return null here.
     */
    @Override
    public final void onRegionEntered(String location) {
        b.a("pikanouto_service", "region", "entered " + location);
        currentRegion.set(location);

        final String lastLoc = new PickupState(this).getLastLocation();
        if (!lastLoc.equals(location)) {	// jos seuraava lokaatio eri, päivitetään kaikenvaralta
            BelmenoApplication.getItemTracker().refresh(new ResultCallback<Collection<Shipment>, Void>() {
                public final Void onResult(Collection<Shipment> stainless) {
                    onChange(new ShipmentsLoadedEvent());

                    return null;
                }
            });
        } else {
            onChange(new ShipmentsLoadedEvent());
        }
    }

    /**
     * Clears the current region before telling listeners, so onChange and onShipmentsPickedUp
     * ignore this region from now on.
     */
    @Override
    public final void onRegionExited(String location) {
        b.a("pikanouto_service", "region", "exited " + location);
        currentRegion.set(null);

        for (ScannerListener listener : listeners) {
            listener.onRegionExit();
        }
    }

    /**
     * Ignores every event except ShipmentsLoadedEvent, and does nothing while the device is
     * outside any region.
     */
    @Override
    public final void onChange(fi.belmeno.posti.android.events.Event event) {
        // kun lähetykset on ladattu, luetaan lähetyslista paikallisesta tallennuksesta
        if (event instanceof ShipmentsLoadedEvent) {
            // The region is captured now, so results are stored and reported under it even if the
            // device leaves before the background task finishes.
            final String region = currentRegion.get();

            if (region != null) {
                // haetaan kohteet
                new BackgroundTask(null, "read shipments from local storage", BackgroundTask.DisplayMode.NONE) {
                    // Local storage is read off the main thread; onSuccess then works with the
                    // list this returns.
                    protected final Object doInBackground() {
	                    return loadShipments();
                    }

                    protected final void onSuccess(Object object) {
                        Collection<ShipmentItem> shipments;

                        final ArrayList<Shipment> shipmentList = (ArrayList<Shipment>) object;
                        // A null list (no session), or one with no converted items, ends
                        // processing here without calling checkShipments.
                        if (shipmentList != null && (shipments = ErrorTextUtil.toShipmentItems(shipmentList)).size() != 0) {
                            ErrorTextUtil.getInstance();
                            ErrorTextUtil.checkShipments(region, shipments, new ResultCallback<Collection<ShipmentItem>, Void>() {
                                public final Void onResult(Collection<ShipmentItem> shipmentItems) {
                                    // Null or empty results leave shipmentsByRegion and the
                                    // listeners untouched.
                                    if (shipmentItems != null && shipmentItems.size() > 0) {
                                        android.support.v4.app.b.a("pikanouto_service", "shipments", "available " + shipmentItems.size());

                                        if (shipmentsByRegion == null) {
                                            shipmentsByRegion = new HashMap<>();
                                        }

	                                    shipmentsByRegion.put(region, shipmentItems);

                                        // A notification is posted only when no listener is
                                        // registered and this region differs from the last pickup
                                        // location. With no listener and the same location, the
                                        // loop below runs over an empty collection, so the items
                                        // are only stored.
                                        if (listeners.size() == 0 && !(new PickupState(PikanoutoShipmentScanner.this)).getLastLocation().equals(region)) {
                                            android.support.v4.app.b.a("pikanouto_service", "shipments", "notification sent");

	                                        // ei kuuntelijoita: lähetetään notifikaatio
                                            Intent intent = new Intent(PikanoutoShipmentScanner.this, MainActivity.class);
                                            // MainActivity receives the region name in the
                                            // location extra.
                                            intent.putExtra("location", region);

                                            String title = getString(R.string.iiris_available_pickup);
                                            String text =  getString(R.string.iiris_pickup_your_item_press_here);
                                            android.support.v4.app.b.a(PikanoutoShipmentScanner.this, title, text, intent);
                                        } else {
                                            for (ScannerListener listener : listeners) {
                                                new StringBuilder()
                                                        .append(listener.getClass())
                                                        .append(".shipmentsAvailable");

                                                listener.onShipmentsAvailable(region, shipmentItems);
                                            }
                                        }
                                    }

                                    return null;
                                }
                            }, new ResultCallback<String, Void>() {
                                // Errors go only to listeners; with none registered, they are
                                // dropped.
                                public final Void onResult(String errorText) {
                                    for (ScannerListener listener : listeners) {
                                        listener.onError("Iiris system error: " + errorText);
                                    }

                                    return null;
                                }
                            });
                        }
                    }

                    // Returns null when the session is gone, which onSuccess treats as having no
                    // shipments.
                    private ArrayList<Shipment> loadShipments() {
                        ArrayList<Shipment> shipments = null;

                        try {
	                        shipments = BelmenoApplication.getItemTracker().getLocalShipments();
                        } catch (NoSessionException ignore) {
                            // the user might no longer have valid session
                            // eli käyttäjä ei enää ole kirjautunut sisään
                        }

					    return shipments;
                    }
                }.start();
            }
        }
    }

    /**
     * Acts only for the current region. It removes picked-up items from the stored collection in
     * place, so later getShipments calls no longer return them; other regions and unknown ids are
     * left as they are.
     */
    @Override
    public final void onShipmentsPickedUp(String location, Collection<String> pickupShipmentIds) {
        if (location.equals(currentRegion.get())) {
            Collection<ShipmentItem> shipmentList = getShipments(location);

            if (shipmentList != null) {
                Iterator<ShipmentItem> it = shipmentList.iterator();

                while (it.hasNext()) {
                    ShipmentItem shipment = it.next();

                    if (pickupShipmentIds.contains(shipment.getShipmentId())) {
                        it.remove();
                    }
                }
            }
        }
    }

    @Override
    public final void onConfirmationFinished() {
    }

    /**
     * Runs on a Handler bound to the looper of the thread that creates it; the first run comes one
     * interval after start, not at once.
     */
    abstract class RepeatingTask implements Runnable {
        private Handler handler = new Handler();
        private long intervalMillis;
        private boolean running = false;
        private boolean repeating = false;

        public RepeatingTask(long intervalMillis, boolean repeating) {
            this.repeating = repeating;
            this.intervalMillis = intervalMillis;
        }

        /**
         * Calling start while already running posts a second copy, so callers check isRunning
         * first.
         */
        public final synchronized void start() {
            running = true;

            handler.postDelayed(this, intervalMillis);
        }

        public final boolean isRunning() {
            return running;
        }

        /**
         * removeCallbacks drops any pending post, so no further run happens after stop.
         */
        public final synchronized void stop() {
            running = false;

            handler.removeCallbacks(this);
        }

        /**
         * A repeating task reposts itself while running, and a one-shot task just marks itself as
         * not running. Subclasses that override run call this to keep the cycle going.
         */
        public void run() {
            if (running && repeating) {
                handler.postDelayed(this, intervalMillis);
            } else {
                running = false;
            }
        }
    }
}
