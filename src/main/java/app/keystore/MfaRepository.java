package app.keystore;

import androidx.biometric.BiometricManager;

import app.mfa.KeyStoreAdapter;

import com.jalviza.arrow.data.api.mfa.ChangePinBody;
import com.jalviza.arrow.data.api.mfa.ChangePinResponse;
import com.jalviza.arrow.data.api.mfa.CompleteAuthorizationBody;
import com.jalviza.arrow.data.api.mfa.CompleteMfaProvisioningBody;
import com.jalviza.arrow.data.api.mfa.DeactivateProvisioningBody;
import com.jalviza.arrow.data.api.mfa.DeactivateProvisioningBodyResponse;
import com.jalviza.arrow.data.api.mfa.InitMfaResponse;
import com.jalviza.arrow.data.api.mfa.MfaOperationResult;
import com.jalviza.arrow.data.api.mfa.MfaPendingAuthorizationsResponse;
import com.jalviza.arrow.data.api.mfa.MfaService;

import android.os.Build;
import android.util.Base64;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * The MFA (strong authentication) repository that ProviderFactory kind 1 builds and AccountManager
 * holds.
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
        // The adapter reads and writes the device key through this store, so it must be set before
        // any key operation.
        mfaKeyStore.mfaStore = mfaStore;
        // Both signers are the same adapter: sign uses its HMAC PIN key, signPayload uses its EC
        // device key.
        pinSigner = mfaKeyStore;
        deviceSigner = mfaKeyStore;
        api = mfaService;
    }

    /** When the last provisioning started (read by the strong-auth callback). */
    public static Long timestamp;
    public final KeyStoreAdapter pinSigner;
    public final KeyStoreAdapter deviceSigner;
    public final MfaService api;
    /** The provisioning under way: its OAuth-style state, PKCE verifier, transaction and the strong-auth page's code. */
    public String state;
    public String codeVerifier;
    public String transactionId;
    public String finalizationCode;

    /** Starts provisioning this device; the answer's authentication URL is the strong-auth page. */
    public Single<InitMfaResponse> initiateProvisioning(String locale) throws Exception {
        // 32 random bytes give a 43-character verifier, since unpadded URL-safe Base64 turns 32
        // bytes into 43 characters.
        byte[] verifier = new byte[32];
        new SecureRandom().nextBytes(verifier);
        codeVerifier = Base64.encodeToString(verifier, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        state = UUID.randomUUID().toString();
        // A code left from an earlier attempt is cleared so completion cannot send it with the new
        // transaction.
        finalizationCode = null;
        timestamp = System.currentTimeMillis();
        // Only the challenge is sent now; the verifier goes with completion. The SHA-256 digest is
        // 32 bytes, so the challenge is also 43 characters.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
        String challenge = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        // transactionId is set only when the service answers, and completion signs it.
        return mfaService.initiateProvisioning(locale, state, challenge).doOnSuccess(r -> transactionId = r.getTransactionId());
    }

    /** Registers this device with its new keys and the PIN's secret; the device id is kept in the MFA store. */
    public Single<MfaOperationResult> completeDeviceProvisionFlow(String pin) {
        // Deferred so keys are made at subscription. Any error here, including a null
        // transactionId or PIN secret, becomes a failed result instead of an error signal.
        return Single.defer(() -> {
            // generateKeys replaces any earlier PIN and device keys.
            String publicKey = mfaKeyStore.generateKeys();
            // Flag 2 is Base64.NO_WRAP, the encoding used for every value in this class.
            String secret = Base64.encodeToString(pinSigner.sign(pin.getBytes(StandardCharsets.UTF_8)), 2);
            String signature = Base64.encodeToString(deviceSigner.signPayload(transactionId.getBytes(StandardCharsets.UTF_8)), 2);
            return mfaService.completeProvisioning(new CompleteMfaProvisioningBody(transactionId, secret, publicKey, signature, codeVerifier, finalizationCode, Build.MODEL));
        }).map(r -> {
            // The device id is stored only on success, and its presence is what
            // isDeviceProvisioned checks.
            mfaStore.putDeviceId(r.getDeviceId());
            return new MfaOperationResult(true, false, null);
        }).onErrorReturn(e -> new MfaOperationResult(false, true, e));
    }

    public String getDeviceId() {
        String id = mfaStore.getDeviceId();
        // The store keeps "" for an unprovisioned device; callers get null instead.
        return id.isEmpty() ? null : id;
    }

    public boolean isDeviceProvisioned() {
        return getDeviceId() != null;
    }

    public Single<MfaPendingAuthorizationsResponse> getPendingAuthorizations() {
        return mfaService.getAuthorizationRequests("", "pending");
    }

    /** Approves or rejects an authorization: the device key signs the PIN's secret and the transaction id. */
    public Completable authorize(String transactionId, byte[] pin, boolean approve) {
        // Deferred so the HMAC runs at subscription. A null secret (no PIN key) ends in the
        // "Device not provisioned" error.
        return Completable.defer(() -> authorizeWithSecret(transactionId, pinSigner.sign(pin), approve));
    }

    /** As authorize, with the PIN's secret kept for biometrics (after the biometric prompt let it out). */
    public Completable authorizeWithSecret(String transactionId, byte[] secret, boolean approve) throws Exception {
        String deviceId = getDeviceId();
        // Returned as an error Completable, not thrown, so subscribers get it through onError.
        if (secret == null || deviceId == null) {
            return Completable.error(new IllegalStateException("Device not provisioned"));
        }
        // Signs the secret bytes followed directly by the UTF-8 transaction id, with no separator.
        // For example, a 32-byte HMAC and a 36-character id give 68 bytes.
        String signature = Base64.encodeToString(deviceSigner.signPayload(concat(secret, transactionId.getBytes(StandardCharsets.UTF_8))), 2);
        return mfaService.completeAuthorization(transactionId, new CompleteAuthorizationBody(approve ? "approved" : "rejected", deviceId, signature));
    }

    /** Rejects an authorization without the PIN: the device key signs the transaction id. */
    public Completable reject(String transactionId) {
        return Completable.defer(() -> {
            String deviceId = getDeviceId();
            if (deviceId == null) {
                return Completable.error(new IllegalStateException("Device not provisioned"));
            }
            // Only the transaction id is signed, so rejecting needs no PIN.
            String signature = Base64.encodeToString(deviceSigner.signPayload(transactionId.getBytes(StandardCharsets.UTF_8)), 2);
            return mfaService.completeAuthorization(transactionId, new CompleteAuthorizationBody("rejected", deviceId, signature));
        });
    }

    /**
     * Returns a's bytes followed by b's; for example, 32 + 36 bytes gives 68.
     */
    static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /** The web page's biometrics request under way (MfaAddBiometricsActivity adds them at once); null otherwise. */
    public String activeMfaId;

    /** Whether approvals may use biometrics: the PIN's secret is kept for them and the device has a sensor enrolled. */
    public boolean hasBiometrics() {
        // Checks only for a non-empty kept secret; sensor availability is checked by
        // canUseBiometrics.
        return !mfaStore.getBiometricSecret().isEmpty();
    }

    public boolean canUseBiometrics() {
        // Only strong (class 3) biometrics count.
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /** The PIN's secret kept for biometric approvals; null when biometrics are off. */
    public byte[] biometricSecret() {
        String secret = mfaStore.getBiometricSecret();
        // The secret is written as NO_WRAP Base64 by enableBiometrics and changePin, so it is
        // decoded the same way.
        return secret.isEmpty() ? null : Base64.decode(secret, 2);
    }

    /** Turns biometrics on: the service checks the PIN (a change to itself), then its secret is kept for the prompt. */
    public Single<ChangePinResponse> enableBiometrics(String pin) {
        byte[] bytes = pin.getBytes(StandardCharsets.UTF_8);
        // Old and new PIN are the same, so the service checks the PIN without changing it. The
        // secret is kept only after that succeeds.
        return changePin(bytes, bytes).doOnSuccess(r -> mfaStore.putBiometricSecret(Base64.encodeToString(pinSigner.sign(bytes), 2)));
    }

    /** Changes the PIN: the device key signs the old PIN's secret followed by the new one's. */
    public Single<ChangePinResponse> changePin(byte[] oldPin, byte[] newPin) {
        return Single.defer(() -> {
            byte[] oldSecret = pinSigner.sign(oldPin);
            byte[] newSecret = pinSigner.sign(newPin);
            String deviceId = getDeviceId();
            if (oldSecret == null || deviceId == null) {
                return Single.error(new IllegalStateException("Device not provisioned"));
            }
            // The payload is the old secret followed by the new one, each 32 bytes of HMAC.
            String signature = Base64.encodeToString(deviceSigner.signPayload(concat(oldSecret, newSecret)), 2);
            return mfaService.changePin(new ChangePinBody(deviceId, signature, Base64.encodeToString(newSecret, 2)));
        }).doOnSuccess(r -> {
            // The kept secret is replaced only when biometrics are on, so biometric approvals keep
            // matching the new PIN.
            if (hasBiometrics()) {
                mfaStore.putBiometricSecret(Base64.encodeToString(pinSigner.sign(newPin), 2));
            }
        });
    }

    /** Deactivates this device: a fresh nonce, signed after the PIN's secret (or the kept one), then the keys go. */
    public Single<DeactivateProvisioningBodyResponse> deactivate(byte[] secret) {
        // reset runs only after the service confirms; on error the keys and device id stay.
        return Single.defer(() -> {
            String deviceId = getDeviceId();
            if (secret == null || deviceId == null) {
                return Single.error(new IllegalStateException("Device not provisioned"));
            }
            // A fresh 36-character UUID nonce makes every deactivation signature different.
            String nonce = UUID.randomUUID().toString();
            String signature = Base64.encodeToString(deviceSigner.signPayload(concat(secret, nonce.getBytes(StandardCharsets.UTF_8))), 2);
            return mfaService.deactivateProvisioning(new DeactivateProvisioningBody(deviceId, nonce, signature));
        }).doOnSuccess(r -> reset());
    }

    /** Forgets this device's strong identification: keys, device id, the secret kept for biometrics. */
    public void reset() {
        try {
            // Throws when no key exists. The id and secret below are cleared anyway.
            mfaKeyStore.deleteKeys();
        } catch (Exception e) {
            // no key to delete
        }
        mfaStore.putDeviceId("");
        mfaStore.putBiometricSecret("");
    }

    /** Why biometrics cannot be used here (the BiometricManager status), or null when strong biometrics can. */
    public String getBiometricError() {
        int status = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // The non-success status code is returned as its decimal string.
        return status == BiometricManager.BIOMETRIC_SUCCESS ? null : String.valueOf(status);
    }
}
