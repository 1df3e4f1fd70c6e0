/*
 * Preference listener that forwards the string under a PreferenceObservable's key to an Rx emitter
 * each time that key changes. The key and the preferences are read from the observable's fields
 * through casts. A removed key emits nothing, while a present key always emits a non-null string.
 */
package app.prefs;

import io.reactivex.rxjava3.core.ObservableEmitter;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import observables.PreferenceObservable;

public final class PrefStringChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final ObservableEmitter owner;
    public final PreferenceObservable prefStringLiveData;

    public PrefStringChangeListener(PreferenceObservable prefStringLiveData, ObservableEmitter emitter) {
        this.prefStringLiveData = prefStringLiveData;
        this.owner = emitter;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        PreferenceObservable prefStringLiveData = this.prefStringLiveData;
        ObservableEmitter emitter = this.owner;
        String key = (String) prefStringLiveData.key;
        // Changes to any other key are ignored.
        if (Intrinsics.areEqual(key, str)) {
            SharedPreferences preferences = (SharedPreferences) prefStringLiveData.preferences;
            String value = null;
            // For a removed key, value stays null and nothing is emitted, because Rx emitters
            // reject null items.
            if (preferences.contains(key)) {
                value = preferences.getString(key, "");
                // A present key that reads back as null is turned into an empty string, so it is
                // still emitted.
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
