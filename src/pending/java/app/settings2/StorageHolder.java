package app.settings2;

/**
 * Holds the prefs instance returned by m9.b_2.d() at construction.
 */
public final class StorageHolder {
    public final m9.b_2 prefs;

    public StorageHolder() {
        this.prefs = m9.b_2.d();
    }
}
