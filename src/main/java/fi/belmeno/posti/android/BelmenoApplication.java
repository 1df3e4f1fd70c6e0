package fi.belmeno.posti.android;

import com.jalviza.arrow.PostiApplication;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import fi.belmeno.posti.android.events.ChangeListener;
import fi.belmeno.posti.android.events.Event;
import fi.belmeno.posti.android.item_tracking.ItemTracker;
import fi.belmeno.posti.android.service.DataService;
import fi.belmeno.posti.android.service.SessionManager;
import fi.belmeno.posti.android.service.UserData;
import fi.belmeno.posti.android.service.UserState;
import fi.belmeno.posti.android.settings.LanguageSettings;
import fi.belmeno.posti.android.soap.SoapClient;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Application of the older screens and their static access point: resources, language, fonts
 * and the services (user state, user data, SOAP data service). The instance is known from its
 * construction on, so the access works before onCreate.
 */
public class BelmenoApplication extends PostiApplication {
    /** Languages the screens are written in. */
    public static final List<String> supportedLanguages = Arrays.asList("fi", "sv", "en");

    private static BelmenoApplication instance;
    private static final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<ChangeListener>();

    private UserState userState;
    private SoapClient soapClient;
    private DataService dataService;
    private UserData userData;
    private SessionManager sessionManager;
    private ItemTracker itemTracker;

    public BelmenoApplication() {
        // Set at construction, so the static getters work before onCreate. Before construction,
        // instance is null and they throw.
        instance = this;
    }

    public static BelmenoApplication getInstance() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    /** The chosen language, else the device language when the screens have it, else English. */
    public static String getCurrentLanguage() {
        String language = LanguageSettings.getLanguage();
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        // A device language outside the list falls back to English: "de" gives "en".
        return supportedLanguages.contains(language) ? language : "en";
    }

    /** The language's name in itself, e.g. "suomi". */
    public static String getLanguageName(String language) {
        Locale locale = new Locale(language);
        String name = locale.getDisplayLanguage(locale);
        // Capitalised in its own locale: "svenska" gives "Svenska". An empty display name returns
        // the code unchanged.
        return name.isEmpty() ? language : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** Stores the language (null: the device language) and applies it to the resources. */
    public void setLanguage(String language) {
        LanguageSettings.setLanguage(language);
        // Works on a copy, so the live configuration changes only through updateConfiguration.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        // Read after storing, so null gives the device language, or "en" when that language is
        // unsupported.
        configuration.setLocale(new Locale(getCurrentLanguage()));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /** True when the device can scan for Bluetooth LE beacons. */
    public boolean isBeaconAvailable() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public String getSoftwareVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty when the package manager cannot find this app's own package.
            return "";
        }
    }

    /** The Posti font weights on the system sans-serif family. */
    public Typeface getTypeface(FontType type) {
        // BOOK is light, MEDIUM is medium, BOLD is bold sans-serif, and any other type is regular.
        switch (type) {
            case BOOK:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case BOLD:
                return Typeface.create("sans-serif", Typeface.BOLD);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }

    /** The SOAP service address: the setting "soap_service_url", else the built-in one. */
    public String getServiceUrl() {
        // Mode 0 is MODE_PRIVATE.
        return getSharedPreferences("server", 0).getString("soap_service_url", getString(R.string.soap_service_url));
    }

    /**
     * Synchronized on the class, so concurrent first calls build one set of services.
     */
    private static synchronized BelmenoApplication services() {
        // userState stands for all six services, which are always created together. The service
        // URL is read only here, so a later change to the setting does not reach existing clients.
        if (instance.userState == null) {
            instance.userState = new UserState();
            instance.soapClient = new SoapClient(instance.getServiceUrl(), instance.userState);
            instance.dataService = new DataService(instance.soapClient);
            instance.userData = new UserData(instance.soapClient);
            instance.sessionManager = new SessionManager(instance.getServiceUrl());
            instance.itemTracker = new ItemTracker();
        }
        return instance;
    }

    public static UserState getUserState() {
        return services().userState;
    }

    public static SoapClient getSoapClient() {
        return services().soapClient;
    }

    public static DataService getDataService() {
        return services().dataService;
    }

    public static UserData getUserData() {
        return services().userData;
    }

    /** Registers a listener for the app's events. */
    public static void addChangeListener(ChangeListener listener) {
        // A CopyOnWriteArrayList lets listeners be added or removed while postEvent loops; the
        // loop sees a snapshot.
        changeListeners.add(listener);
    }

    public static void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    /** Tells every registered listener about the event, on the main thread. */
    public static void postEvent(final Event event) {
        // Always posted, even from the main thread, so listeners run later rather than inside the
        // caller.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ChangeListener listener : changeListeners) {
                    listener.onChange(event);
                }
            }
        });
    }

    public static ItemTracker getItemTracker() {
        return services().itemTracker;
    }

    public static SessionManager getSessionManager() {
        return services().sessionManager;
    }

    private fi.belmeno.posti.android.database.LocalDatabase appStorage;

    /** The app's storage on the device. */
    public static synchronized fi.belmeno.posti.android.database.LocalDatabase getAppStorage() {
        // Created on first use under the class lock; there is one database per process.
        if (instance.appStorage == null) {
            instance.appStorage = new fi.belmeno.posti.android.database.LocalDatabase(instance);
        }
        return instance.appStorage;
    }

    // Netposti, notices, postcode search, the map and the pickup scanner.

    /** The kinds of service places the map shows, with their button titles. */
    public static java.util.List<fi.belmeno.posti.android.services_on_map.ServiceItem> getMapServices(android.content.Context context) {
        // Fixed size: Arrays.asList throws on add or remove. The order here is the order of the
        // buttons.
        return java.util.Arrays.asList(
                new fi.belmeno.posti.android.services_on_map.ServiceItem(context.getString(R.string.map_post_offices),
                        fi.belmeno.posti.android.soap.model.map.PostiLocation.Type.PostOffice),
                new fi.belmeno.posti.android.services_on_map.ServiceItem(context.getString(R.string.map_letter_boxes),
                        fi.belmeno.posti.android.soap.model.map.PostiLocation.Type.LetterBox),
                new fi.belmeno.posti.android.services_on_map.ServiceItem(context.getString(R.string.map_parcel_lockers),
                        fi.belmeno.posti.android.soap.model.map.PostiLocation.Type.SmartPost));
    }

    // Postcards and the address book.
    private static fi.belmeno.posti.android.service.DataCache dataCache;

    /** Pictures loaded from the web (card themes). */
    public static synchronized fi.belmeno.posti.android.service.DataCache getDataCache() {
        // Created on first use under the class lock, and shared by all screens.
        if (dataCache == null) {
            dataCache = new fi.belmeno.posti.android.service.DataCache();
        }
        return dataCache;
    }

    // Pickup with the scanner.

    /** A screen came to the front: the pickup scanner, when running, scans in the foreground again. */
    public void onActivityResumed() {
        fi.belmeno.posti.android.iiris.PikanoutoShipmentScanner scanner = fi.belmeno.posti.android.iiris.PikanoutoShipmentScanner.getInstance();
        // Null when no scanner has been created; nothing is started then.
        if (scanner != null) {
            scanner.startForegroundScanning();
        }
    }
}
