package storage;

import android.content.Context;

/** Device-local storage that AppModuleProvider index 3 builds on the context (nothing reads it yet). */
public final class LocalStorage {
    /**
     * Holds whatever context is passed, for its whole lifetime.
     */
    public final Context context;

    public LocalStorage(Context context) {
        this.context = context;
    }
}
