package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's store for tokens (the "token_store_preferences" file): strings by key, read as "" when
 * absent. The token store and its migration read and write it; the preferences are opened once.
 */
public final class SecureStore {
    public final Context context;
    public SharedPreferences cachedPreferences;

    public SecureStore(Context context) {
        this.context = context;
    }

    public SharedPreferences obtainPreferences() {
        // Opened on first use; later calls reuse the cached instance.
        if (cachedPreferences == null) {
            cachedPreferences = context.getSharedPreferences("token_store_preferences", Context.MODE_PRIVATE);
        }
        return cachedPreferences;
    }

    public SharedPreferences getSharedPreferences() {
        return obtainPreferences();
    }

    public boolean isInitialized() {
        return obtainPreferences() != null;
    }

    public String getString(String key) {
        // An absent key reads as an empty string, never null.
        return obtainPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes in the background, but a read right after already sees the new value.
        obtainPreferences().edit().putString(key, value).apply();
    }
}
