/*
 * Preference listener that publishes the current int under its PrefIntLiveData's key into that
 * LiveData each time that key changes.
 */
package app.prefs;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PrefIntChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final PrefIntLiveData prefIntLiveData;

    public PrefIntChangeListener(PrefIntLiveData prefIntLiveData) {
        this.prefIntLiveData = prefIntLiveData;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        PrefIntLiveData prefIntLiveData = this.prefIntLiveData;
        String key = prefIntLiveData.key;
        // Changes to other keys are ignored.
        if (Intrinsics.areEqual(key, str)) {
            SharedPreferences prefs = prefIntLiveData.prefs;
            Integer valueOf = null;
            // A removed key publishes null instead of the 0 default, so observers can tell an
            // absent value from a stored zero.
            if (prefs.contains(key)) {
                valueOf = Integer.valueOf(prefs.getInt(key, 0));
            }
            prefIntLiveData.setValue(valueOf);
        }
    }
}
