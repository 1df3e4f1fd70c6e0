/*
 * Turns one SharedPreferences key into an Observable of its string: each subscription builds its
 * own create source, emits the stored value first if the key exists, then registers a change
 * listener tied to that emitter and unregisters it when the subscription is disposed.
 */
package observables;

import android.content.SharedPreferences;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import app.prefs.PrefStringChangeListener;

/** Emits the string stored under key (when stored) and again each time it changes. */
public final class PreferenceObservable extends Observable<String> {
    public final SharedPreferences preferences;
    public final String key;

    public PreferenceObservable(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        Observable.<String>create(emitter -> {
            // A key never written emits nothing until it is first stored.
            if (preferences.contains(key)) {
                emitter.onNext(preferences.getString(key, ""));
            }
            SharedPreferences.OnSharedPreferenceChangeListener listener = new PrefStringChangeListener(this, emitter);
            preferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellable(() -> preferences.unregisterOnSharedPreferenceChangeListener(listener));
        }).subscribe(observer);
    }
}
