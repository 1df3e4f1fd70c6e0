package app.mfa;

import app.keystore.KeyStoreManager;

/** The MFA repository's view of the key store (gap: wraps the KeyStoreManager it is given). */
public final class KeyStoreAdapter {
    public final KeyStoreManager keyStoreManager;

    public KeyStoreAdapter(KeyStoreManager keyStoreManager) {
        this.keyStoreManager = keyStoreManager;
    }
}
