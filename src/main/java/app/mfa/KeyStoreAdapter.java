package app.mfa;

import android.util.Base64;

import app.keystore.KeyStoreManager;
import app.keystore.MfaStore;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The MFA repository's view of the key store: the PIN key (HMAC, kept in the key store) turns a PIN
 * into the secret the MFA service registers, the device key (EC P-256) signs what the device sends.
 */
public final class KeyStoreAdapter {
    public final KeyStoreManager keyStoreManager;

    public KeyStoreAdapter(KeyStoreManager keyStoreManager) {
        this.keyStoreManager = keyStoreManager;
    }

    static final String PIN_KEY = "mfa_pin_key";

    public MfaStore mfaStore;

    /** New PIN and device keys for a provisioning; returns the device's public key (X.509, Base64). */
    public String generateKeys() throws Exception {
        // 32 random bytes replace any earlier PIN key under the same alias, so PIN secrets made
        // before no longer match.
        byte[] pinKey = new byte[32];
        new SecureRandom().nextBytes(pinKey);
        // A secret key entry is stored with no password and no certificate chain.
        keyStoreManager.getKeyStore().setKeyEntry(PIN_KEY, new SecretKeySpec(pinKey, "HmacSHA256"), null, null);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        // The private key (PKCS#8) goes to the MFA store, not the key store, so mfaStore must be
        // set first.
        mfaStore.putDeviceKey(Base64.encodeToString(pair.getPrivate().getEncoded(), 2));
        return Base64.encodeToString(pair.getPublic().getEncoded(), 2);
    }

    /** The PIN's signature by the PIN key; null when this device holds no PIN key. */
    public byte[] sign(byte[] pin) {
        // Any failure, including a missing PIN key, yields null, which callers report as "Device
        // not provisioned".
        try {
            if (!keyStoreManager.getKeyStore().containsAlias(PIN_KEY)) {
                return null;
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(keyStoreManager.getKeyStore().getKey(PIN_KEY, null));
            // HMAC-SHA256 always gives 32 bytes, whatever the PIN's length.
            return mac.doFinal(pin);
        } catch (Exception e) {
            return null;
        }
    }

    /** The payload signed with the device key (SHA256withECDSA). */
    public byte[] signPayload(byte[] payload) throws Exception {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        // Throws when the stored device key is missing or not valid PKCS#8.
        signature.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(mfaStore.getDeviceKey(), 2))));
        signature.update(payload);
        return signature.sign();
    }

    public void deleteKeys() throws Exception {
        // The key-store entry goes first; if that throws, the device key stays stored.
        keyStoreManager.getKeyStore().deleteEntry(PIN_KEY);
        mfaStore.putDeviceKey("");
    }
}
