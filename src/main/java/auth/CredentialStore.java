package auth;

import storage.SecureStore;

/** Credentials kept in the secure store; AppModuleProvider index 10 builds it (nothing reads it yet). */
public final class CredentialStore {
    public final SecureStore store;

    /**
     * Holds the secure store as given and does nothing at construction.
     */
    public CredentialStore(SecureStore store) {
        this.store = store;
    }
}
