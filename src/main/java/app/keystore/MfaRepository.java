package app.keystore;

import androidx.biometric.BiometricManager;

import app.mfa.KeyStoreAdapter;

import com.jalviza.arrow.data.api.mfa.MfaService;

/**
 * The MFA (strong authentication) repository that ProviderFactory kind 1 builds and AccountManager
 * holds (gap: only what it is built with).
 */
public final class MfaRepository {
    public final MfaStore mfaStore;
    public final MfaService mfaService;
    public final KeyStoreAdapter mfaKeyStore;
    public final BiometricManager biometricManager;

    public MfaRepository(MfaStore mfaStore, MfaService mfaService, KeyStoreAdapter mfaKeyStore, BiometricManager biometricManager) {
        this.mfaStore = mfaStore;
        this.mfaService = mfaService;
        this.mfaKeyStore = mfaKeyStore;
        this.biometricManager = biometricManager;
    }
}
