package app.prefs;

import android.content.SharedPreferences;

import androidx.lifecycle.y_2;

public final class PrefIntLiveData extends y_2 {

    public final String key;
    public final PrefIntChangeListener listener;
    public final SharedPreferences prefs;

    public PrefIntLiveData(SharedPreferences preferences, String key) {
        super();
        this.prefs = preferences;
        this.key = key;
        this.listener = new PrefIntChangeListener(this);
        // j is reached only when the key is stored, so an absent key never passes the default 0.
        if (preferences.contains(key)) {
            j(Integer.valueOf(preferences.getInt(key, 0)));
        }
    }

    @Override
    public final void g() {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void h() {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
