/*
 * Wraps two preference files. The settings file holds consent, authentication and notification
 * data. The main app file is shared with BundleStorage and supplies the locale. The constructor
 * removes the listed notification keys from the settings file; later calls read tri-state ints,
 * booleans and a JSON notifications page from it. Int-backed choices use -1 as the missing
 * default: 1 maps to true, 0 to false, and any other value to null.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cache.PageCache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.R;
import com.jalviza.arrow.data.api.ContactingPermissionSettings;
import com.jalviza.arrow.data.api.SettingsPage;
import com.jalviza.arrow.data.api.UserSettings;
import com.jalviza.arrow.util.CommonUtilsKt;

import java.util.List;

public final class SettingsStore {
    public final Context context;
    public PageCache cachedPage;
    /**
     * The same list drives the key removal loop in the constructor.
     */
    public final List notificationKeys;
    /**
     * Preference key names used with settingsPrefs.
     */
    public final String keyOmapostiMessaging = "omapostiMessaging";
    public final String keyEmailAnnouncements = "emailAnnouncements";
    public final String keyEmailMarketing = "emailMarketing";
    public final String keyMobileMarketing = "mobileMarketing";
    public final String keyAdsTargeting = "adsTargeting";
    public final String keyRequireUserAuthentication = "requireUserAuthentication";
    public final SharedPreferences prefs;
    public final SharedPreferences settingsPrefs;
    public final String keyUserOriginated = "userOriginated";

    public SettingsStore(Context context) {
        this.context = context;
        List<String> keys = kotlin.collections.ArraysKt.asList(new String[]{"allowNotifications", "invoice5daysPastDue", "invoiceDue", "letterArchivalTimeIsEnding", "newInvoice", "newLetter", "shipmentDeliveryEvent", "newShipment", "sentShipmentPickedUp", "sentShipmentStateChange", "shipmentReadyForPickUp", "shipmentStateChanged", "shipmentWillRetireIn2Days", "automaticArchivingInDays", "email", "ownPickupPoint", "pickupPointActive"});
        this.notificationKeys = keys;
        // The settings file; the next line opens the same main file that BundleStorage uses.
        this.settingsPrefs = context.getSharedPreferences("com.jalviza.arrow.settings", 0);
        this.prefs = context.getSharedPreferences("com.jalviza.arrow", 0);
        // Drop the per-notification keys from the settings store.
        SharedPreferences.Editor editor = this.settingsPrefs.edit();
        // These keys are removed on each construction; the removal is written with apply.
        for (String remove : keys) {
            editor.remove(remove);
        }
        editor.apply();
        new ContactingPermissionSettings(Boolean.valueOf(this.settingsPrefs.getBoolean("usageAnalytics", true)));
        new UserSettings(null, null, null);
    }

    /**
     * Unlike BundleStorage.removePreference, this writes with apply, so the removal is not yet on
     * disk when the method returns.
     */
    public final void removeKey(String key) {
        SharedPreferences sharedPreferences = this.settingsPrefs;
        if (sharedPreferences.contains(key)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(key);
            edit.apply();
        }
    }

    public final void setRequireUserAuthentication(boolean required) {
        this.settingsPrefs.edit().putBoolean(this.keyRequireUserAuthentication, required).apply();
    }

    public final SettingsPage getPageSettings() {
        // When no page JSON is stored, the method returns null without building a Gson.
        String string = this.settingsPrefs.getString("notifications_v2", null);
        if (string != null) {
            // The Gson is configured by CommonUtilsKt.buildGson before the page is parsed.
            Gson gson = CommonUtilsKt.buildGson(new GsonBuilder());
            return GsonInstrumentation.fromJson(gson, string, SettingsPage.class);
        }
        return null;
    }

    public final Boolean getAdsTargeting() {
        // -1 marks an unset key. For example, a stored 0 gives FALSE, a stored 1 gives TRUE, and
        // an unset key or a 7 gives null.
        int value = this.settingsPrefs.getInt(this.keyAdsTargeting, -1);
        if (value == 0) {
            return Boolean.FALSE;
        }
        if (value != 1) {
            return null;
        }
        return Boolean.TRUE;
    }

    public final UserSettings getUserSettings() {
        // Reads the locale from the main file, not from settingsPrefs. The default is "fi",
        // whereas BundleStorage.getLocaleTag uses a resource default.
        String string = this.prefs.getString(this.context.getString(R.string.pref_locale), "fi");
        return new UserSettings(string, null, null);
    }

    /** Stores that the user has been identified (strong identification done). */
    public final void setIdentified(boolean identified) {
        this.settingsPrefs.edit().putBoolean("identified", identified).apply();
    }

    /** The usage analytics choice made in the login onboarding's cookie step (1 allowed, 0 not). */
    public final String analyticsKey = "usageAnalyticsChoice";

    /** The usage statistics choice (analyticsKey): 1 true, 0 false, unset or other null (IntToBooleanMapper). */
    public final Boolean getEnabled() {
        // The int is boxed into the mapper; an unset key reads as -1 and becomes null.
        return (Boolean) IntToBooleanMapper.INSTANCE.invoke(this.settingsPrefs.getInt(this.analyticsKey, -1));
    }
}
