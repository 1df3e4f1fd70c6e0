package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** String values by key in the app's preferences; a missing key reads as "". */
public final class KeyValueStore {
    public final SharedPreferences prefs;

    public KeyValueStore(Context context) {
        // Mode 0 is MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.jalviza.arrow", 0);
    }

    public final String getString(String key) {
        // A missing key and a stored empty string both read as "".
        return this.prefs.getString(key, "");
    }

    public final void putString(String key, String value) {
        // apply() is asynchronous on disk but visible to getString immediately.
        this.prefs.edit().putString(key, value).apply();
    }
}
