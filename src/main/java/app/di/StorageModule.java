package app.di;

/**
 * Dagger module of the storage: bundles folder, database, secure store, DAOs, repositories, token
 * store (AppModuleProvider, TokenProvidersFactory). The decompiled component built it as
 * `new MultiHandler(0)`, an R8 class merge; it holds no state.
 */
public final class StorageModule {
}
