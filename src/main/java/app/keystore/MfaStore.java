package app.keystore;

import storage.SecureStore;

/** The MFA state kept in the secure store: the device id the MFA service gave and the device's signing key. */
public final class MfaStore {
    public final SecureStore secureStore;

    public MfaStore(SecureStore secureStore) {
        this.secureStore = secureStore;
    }

    /** "" when this device is not provisioned. */
    public String getDeviceId() {
        // Empty when unprovisioned; MfaRepository.getDeviceId maps that to null.
        return secureStore.getString("mfa_device_id");
    }

    public void putDeviceId(String deviceId) {
        secureStore.putString("mfa_device_id", deviceId);
    }

    /** The device key (PKCS#8, Base64); the JVM's key-store stand-in cannot generate key pairs itself. */
    public String getDeviceKey() {
        // Written by KeyStoreAdapter.generateKeys and cleared by deleteKeys.
        return secureStore.getString("mfa_device_key");
    }

    public void putDeviceKey(String key) {
        secureStore.putString("mfa_device_key", key);
    }

    /** The PIN's secret kept for biometric approvals (Base64); "" when biometrics are off. */
    public String getBiometricSecret() {
        return secureStore.getString("mfa_biometric_secret");
    }

    public void putBiometricSecret(String secret) {
        secureStore.putString("mfa_biometric_secret", secret);
    }

    /** A value kept under [key] (Base64), as bytes; null when none is kept. */
    public byte[] readBytes(String key) {
        String value = secureStore.getString(key);
        // Decoded with flag 2 (NO_WRAP), the same flag the values are written with.
        return value.isEmpty() ? null : android.util.Base64.decode(value, 2);
    }
}
