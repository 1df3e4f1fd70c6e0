package delegates;

import kotlin.reflect.KProperty;

import storage.SecureStore;

/** A string property kept in the secure store under its key ("" when absent). */
public final class Preference {
    public final SecureStore store;
    public final String key;

    public Preference(SecureStore store, String key) {
        this.store = store;
        this.key = key;
    }

    /**
     * The property is ignored; only key decides the entry.
     */
    public String get(KProperty property) {
        return store.getString(key);
    }

    public void set(KProperty property, String value) {
        // Overwrites any value already stored under the key.
        store.putString(key, value);
    }
}
