/*
 * Checks what application start writes to the bundle storage preferences and the system. A Finnish
 * device locale on a fresh install gets stored as both system and application language, along with
 * version "1.0", the first-boot-after-version-change flag and an "unrated" rating, and two
 * notification channels are created. Calling onCreate again with the same stored version clears
 * the flag, while an older stored version sets it again and drops the stored request timestamp. A
 * German locale is stored only as the system language.
 */
package com.jalviza.arrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;


import app.prefs.BundleStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app start: the host creates the application from the manifest and runs attachBaseContext and onCreate. */
@RunWith(RobolectricTestRunner.class)
public class PostiApplicationTest {

    @Test
    @Config(qualifiers = "fi")
    public void freshInstallThenVersionChange() {
        // Robolectric has already created the application and run attachBaseContext and onCreate
        // before the test body starts.
        PostiApplication app = (PostiApplication) RuntimeEnvironment.getApplication();
        // The same SharedPreferences the application wrote during its start.
        SharedPreferences prefs = app.getAppComponent().bundleStorage().prefs;

        // Fresh install: the Finnish device language is stored and taken over as the application language.
        assertEquals("fi", prefs.getString(app.getString(R.string.storage_key_system_language), null));
        assertEquals("fi", prefs.getString(app.getString(R.string.storage_key_application_language), null));
        assertEquals("1.0", prefs.getString("PREF_APP_VERSION", null));
        assertTrue(prefs.getBoolean("PREF_KEY_FIRST_BOOT_AFTER_VERSION_CHANGE", false));
        assertEquals("unrated", prefs.getString("PREF_KEY_RATED_VERSION", null));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The "default" channel gets default importance and the "updates" channel gets low
        // importance.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("default").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("updates").getImportance());
        assertNotNull(paymentbutton.PayButtonStyle.DEFAULT.typeface);

        // A launch with the same version clears the flag; one after a version change sets it again.
        app.onCreate();
        // The second onCreate finds version "1.0" already stored and clears the flag.
        assertFalse(prefs.getBoolean("PREF_KEY_FIRST_BOOT_AFTER_VERSION_CHANGE", true));
        // An older version "0.9" and a request timestamp are written with commit, so both are on
        // disk before onCreate reads them.
        prefs.edit().putString("PREF_APP_VERSION", "0.9").putString("PREF_REQUEST_TIMESTAMP", "1").commit();
        app.onCreate();
        assertEquals("1.0", prefs.getString("PREF_APP_VERSION", null));
        assertTrue(prefs.getBoolean("PREF_KEY_FIRST_BOOT_AFTER_VERSION_CHANGE", false));
        // A version change also removes the stored request timestamp.
        assertFalse(prefs.contains("PREF_REQUEST_TIMESTAMP"));
    }

    @Test
    @Config(qualifiers = "de")
    public void otherDeviceLanguageIsNotTakenOver() {
        PostiApplication app = (PostiApplication) RuntimeEnvironment.getApplication();
        BundleStorage storage = app.getAppComponent().bundleStorage();
        assertEquals("de", storage.systemLanguage());
        // "de" is kept as the system language but is not copied into the application language key.
        assertFalse(storage.prefs.contains(app.getString(R.string.storage_key_application_language)));
    }
}
