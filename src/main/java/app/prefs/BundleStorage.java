/*
 * Wraps one shared preferences file for app state: the constructor first deletes two legacy keys,
 * then the getters and setters read and write the locale, a token, the active bundle and the user
 * profile. The active bundle and the user profile are stored as JSON strings and converted with
 * Gson. The other values are plain strings or booleans, with keys taken from string resources.
 * getApplicationLanguage and setApplicationLanguage use the same locale key as getLocaleTag, so a
 * write through one is seen by the others. Profile saves and key removals use commit; the other
 * writers use apply.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.jalviza.arrow.R;
import com.jalviza.arrow.data.model.UserProfile;
import com.jalviza.arrow.util.BundleInfo;

public final class BundleStorage {
    public final Context context;
    public final SharedPreferences prefs;

    public BundleStorage(Context context) {
        // These keys are removed on every construction; removing an absent key has no effect, so
        // building this class again does no harm.
        String[] strArr = {"PREF_KEY_HAS_SHOWN_CONSENT_V2", "PREF_ACTIVE_BUNDLE_NAME"};
        this.context = context;
        // Mode 0 is private mode; SettingsStore opens the same file name as its prefs field, so
        // both classes share these values.
        this.prefs = context.getSharedPreferences("com.jalviza.arrow", 0);

        SharedPreferences.Editor edit = this.prefs.edit();
        for (String remove : strArr) {
            edit.remove(remove);
        }
        edit.apply();
    }

    public final BundleInfo getActiveBundle() {
        Gson gson = new GsonBuilder().create();
        String string = this.prefs.getString("PREF_ACTIVE_BUNDLE_INFO", null);
        // Malformed stored JSON is caught and reported as null, so callers must handle a null
        // bundle.
        try {
            return GsonInstrumentation.fromJson(gson, string, BundleInfo.class);
        } catch (JsonSyntaxException unused) {
            return null;
        }
    }

    public final String getLocaleTag() {
        // Falls back to the default from resources when no locale has been stored.
        return this.prefs.getString(this.context.getString(R.string.pref_locale), this.context.getString(R.string.pref_locale_default));
    }

    public final String getStoredToken() {
        // Returns null when this key has never been written.
        return this.prefs.getString(this.context.getString(R.string.pref_breezometer_api_key), null);
    }

    public final UserProfile getUserProfile() {
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = this.prefs;
        // The default is an empty profile serialized to JSON, so a missing key parses into a fresh
        // UserProfile. Unlike getActiveBundle, this method does not catch parse errors.
        String defaultJson = GsonInstrumentation.toJson(gson, new UserProfile());
        return GsonInstrumentation.fromJson(gson, sharedPreferences.getString("PREF_KEY_USER_PROFILE", defaultJson), UserProfile.class);
    }

    public final void saveUserProfile(UserProfile userProfile) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // A null profile is stored as a serialized empty profile, so the key stays present and
        // reads back as a default profile.
        if (userProfile == null) {
            Gson gson = new Gson();
            edit.putString("PREF_KEY_USER_PROFILE", GsonInstrumentation.toJson(gson, new UserProfile()));
        } else {
            edit.putString("PREF_KEY_USER_PROFILE", GsonInstrumentation.toJson(new Gson(), userProfile));
        }
        // commit writes synchronously, so the profile is stored before this method returns.
        edit.commit();
    }

    public final void removePreference(String key) {
        SharedPreferences sharedPreferences = this.prefs;
        // An editor is opened only when the key exists, so absent keys cause no write.
        if (sharedPreferences.contains(key)) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(key);
            edit.commit();
        }
    }

    /** The language the app shows, stored under the same key as the locale tag. */
    public final String getApplicationLanguage() {
        return getLocaleTag();
    }

    /** The device language detected on the first launch, or null before it. */
    public final String systemLanguage() {
        return this.prefs.getString(this.context.getString(R.string.storage_key_system_language), null);
    }

    public final void remove(String key) {
        // Same synchronous removal as removePreference.
        removePreference(key);
    }

    public final void markAppSecurityShown() {
        this.prefs.edit().putBoolean("PREF_KEY_HAS_SHOWN_APP_SECURITY", true).apply();
    }

    public final void putBoolean(String key, boolean value) {
        // apply writes in the background; readers of the same preferences object see the new value
        // at once.
        this.prefs.edit().putBoolean(key, value).apply();
    }

    /** Stores the language the app shows (read back by getApplicationLanguage). */
    public final void setApplicationLanguage(String language) {
        this.prefs.edit().putString(this.context.getString(R.string.pref_locale), language).apply();
    }
}
