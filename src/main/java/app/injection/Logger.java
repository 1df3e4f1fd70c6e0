package app.injection;

/**
 * Dagger module (named Logger in the decompiled code) of the repositories: download tracker, MFA
 * repository, trace service, repository bindings, notification settings store, key store.
 */
public final class Logger {
}
