package app.prefs;

import N8.t;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import preference.PreferenceSource;

public final class PrefStringChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final t owner;
    public final PreferenceSource prefStringLiveData;

    public PrefStringChangeListener(PreferenceSource prefStringLiveData, t emitter) {
        this.prefStringLiveData = prefStringLiveData;
        this.owner = emitter;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        PreferenceSource prefStringLiveData = this.prefStringLiveData;
        t emitter = this.owner;
        String key = (String) prefStringLiveData.key;
        // Only changes to this source's key are handled.
        if (Intrinsics.areEqual(key, str)) {
            SharedPreferences preferences = (SharedPreferences) prefStringLiveData.preferences;
            String value = null;
            // A removed key leaves value null, so nothing is emitted. A stored null string is
            // emitted as an empty string instead.
            if (preferences.contains(key)) {
                value = preferences.getString(key, "");
                if (value == null) {
                    value = "";
                }
            }
            if (value != null) {
                emitter.onNext(value);
            }
        }
    }
}
