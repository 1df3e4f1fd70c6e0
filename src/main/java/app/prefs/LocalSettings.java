package app.prefs;

/**
 * The device-local settings AccountManager receives (built as the PackageManagerWrapper by
 * MiscProvidersFactory index 2); no caller reads anything from it.
 */
public final class LocalSettings {
}
