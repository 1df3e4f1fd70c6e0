package app.keystore;

import androidx.biometric.BiometricManager;

import app.mfa.KeyStoreAdapter;

import com.jalviza.arrow.data.api.mfa.CompleteAuthorizationBody;
import com.jalviza.arrow.data.api.mfa.CompleteMfaProvisioningBody;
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
        mfaKeyStore.mfaStore = mfaStore;
        pinSigner = mfaKeyStore;
        deviceSigner = mfaKeyStore;
        api = mfaService;
    }

    // mfa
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
        byte[] verifier = new byte[32];
        new SecureRandom().nextBytes(verifier);
        codeVerifier = Base64.encodeToString(verifier, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        state = UUID.randomUUID().toString();
        timestamp = System.currentTimeMillis();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
        String challenge = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return mfaService.initiateProvisioning(locale, state, challenge).doOnSuccess(r -> transactionId = r.getTransactionId());
    }

    /** Registers this device with its new keys and the PIN's secret; the device id is kept in the MFA store. */
    public Single<MfaOperationResult> completeDeviceProvisionFlow(String pin) {
        return Single.defer(() -> {
            String publicKey = mfaKeyStore.generateKeys();
            String secret = Base64.encodeToString(pinSigner.sign(pin.getBytes(StandardCharsets.UTF_8)), 2);
            String signature = Base64.encodeToString(deviceSigner.signPayload(transactionId.getBytes(StandardCharsets.UTF_8)), 2);
            return mfaService.completeProvisioning(new CompleteMfaProvisioningBody(transactionId, secret, publicKey, signature, codeVerifier, finalizationCode, Build.MODEL));
        }).map(r -> {
            mfaStore.putDeviceId(r.getDeviceId());
            return new MfaOperationResult(true, false, null);
        }).onErrorReturn(e -> new MfaOperationResult(false, true, e));
    }

    public String getDeviceId() {
        String id = mfaStore.getDeviceId();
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
        return Completable.defer(() -> {
            byte[] secret = pinSigner.sign(pin);
            String deviceId = getDeviceId();
            if (secret == null || deviceId == null) {
                return Completable.error(new IllegalStateException("Device not provisioned"));
            }
            byte[] tx = transactionId.getBytes(StandardCharsets.UTF_8);
            byte[] payload = new byte[secret.length + tx.length];
            System.arraycopy(secret, 0, payload, 0, secret.length);
            System.arraycopy(tx, 0, payload, secret.length, tx.length);
            String signature = Base64.encodeToString(deviceSigner.signPayload(payload), 2);
            return mfaService.completeAuthorization(transactionId, new CompleteAuthorizationBody(approve ? "approved" : "rejected", deviceId, signature));
        });
    }

    // frame
    /** Why biometrics cannot be used here (the BiometricManager status), or null when strong biometrics can. */
    public String getBiometricError() {
        int status = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        return status == BiometricManager.BIOMETRIC_SUCCESS ? null : String.valueOf(status);
    }
}
