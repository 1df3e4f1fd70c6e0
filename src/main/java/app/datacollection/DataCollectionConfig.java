/*
 * Decides once, when constructed, whether data collection is enabled for the given description. A
 * boolean stored in a private preferences file in device-protected storage wins when present. That
 * file's name is the fixed prefix followed by the description. Otherwise the value comes from the
 * application's manifest metadata under the same key, and it is true when that entry is missing or
 * the package lookup fails.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class DataCollectionConfig {

    /**
     * Manifest metadata and preference key for the default data collection opt-in/out.
     */
    private static final String DATA_COLLECTION_DEFAULT_ENABLED =
            "firebase_data_collection_default_enabled";

    /**
     * Preference file used to read data collection flags.
     */
    private static final String DATA_COLLECTION_SHARED_PREFS_ID =
            "com.google.firebase.common.prefs:";


    /**
     * Set only in the constructor, so an existing instance does not see later changes to the
     * preferences or the manifest.
     */
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String description) {
        // Use device protected storage.
        Context deviceContext = ContextCompat.createDeviceProtectedStorageContext(context);
        SharedPreferences sharedPreferences =
                deviceContext.getSharedPreferences(
                        DATA_COLLECTION_SHARED_PREFS_ID + description, Context.MODE_PRIVATE);
        // The contains check is needed because getBoolean with a default of true cannot tell a
        // missing key from a stored true. For example, a stored false gives false, and no entry
        // falls through to the manifest.
        if (sharedPreferences.contains(DATA_COLLECTION_DEFAULT_ENABLED)) {
            dataCollectionEnabled = sharedPreferences.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true);
        } else {
            dataCollectionEnabled = readAutoDataCollectionEnabledFromMetadata(deviceContext);
        }
    }


    /**
     * Returns the value of {@link #DATA_COLLECTION_DEFAULT_ENABLED} metadata value in the
     * application's AndroidManifest.xml. True is returned if the metadata is not set.
     */
    private boolean readAutoDataCollectionEnabledFromMetadata(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null
                        && applicationInfo.metaData != null
                        && applicationInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
                    // Reached only when the key exists, so getBoolean's own default never applies
                    // here.
                    return applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name counts as not configured, which gives the same true as a
            // missing entry.
            return true;
        }
        return true;
    }

}
