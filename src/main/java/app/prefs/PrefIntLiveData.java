/*
 * LiveData holding the int stored under one preference key; it is seeded once here and kept
 * current by a PrefIntChangeListener that is registered only while the LiveData has active
 * observers.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

public final class PrefIntLiveData extends MutableLiveData<Integer> {

    public final String key;
    public final PrefIntChangeListener listener;
    public final SharedPreferences prefs;

    public PrefIntLiveData(SharedPreferences preferences, String key) {
        super();
        this.prefs = preferences;
        this.key = key;
        // One listener instance is kept in a field so that onInactive unregisters the same object
        // that onActive registered.
        this.listener = new PrefIntChangeListener(this);
        // When the key is absent the value stays unset instead of becoming 0.
        if (preferences.contains(key)) {
            setValue(Integer.valueOf(preferences.getInt(key, 0)));
        }
    }

    @Override
    public final void onActive() {
        // The value is not reread here, so it keeps whatever it held before the LiveData became
        // inactive.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void onInactive() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
