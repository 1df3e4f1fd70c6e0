package app.prefs;

import android.content.Context;

/**
 * The device-local settings AccountManager receives (built as the PackageManagerWrapper by
 * MiscProvidersFactory index 2, and from the context by AppModuleProvider index 6); no caller
 * reads anything from it.
 */
public final class LocalSettings {
    public final Context context;

    /**
     * Leaves context null, so any reader of context must allow for that.
     */
    public LocalSettings() {
        this(null);
    }

    public LocalSettings(Context context) {
        this.context = context;
    }
}
