package app.settings2;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Holds the prefs instance returned by m9.b_2.d() at construction.
 */
public final class StorageHolder {
    public final BehaviorSubject prefs;

    public StorageHolder() {
        this.prefs = BehaviorSubject.create();
    }
}
