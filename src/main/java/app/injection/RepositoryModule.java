package app.injection;

/**
 * Dagger module of the repositories: download tracker, MFA
 * repository, trace service, repository bindings, notification settings store, key store.
 */
public final class RepositoryModule {
}
