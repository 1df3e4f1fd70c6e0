package app.keystore;

import storage.SecureStore;

/** The MFA state kept in the secure store. */
public final class MfaStore {
    public final SecureStore secureStore;

    public MfaStore(SecureStore secureStore) {
        this.secureStore = secureStore;
    }
}
