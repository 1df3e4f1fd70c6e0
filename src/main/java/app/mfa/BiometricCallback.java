/*
 * Receives the outcome of a biometric prompt and routes it to one of three host screens, chosen by
 * the kind given at construction: 0 for an identification screen, 1 for an MFA approval screen,
 * and any other value for an MFA deactivation screen. Errors and rejected attempts become error
 * data on the screen's view model or a dialog, and hard errors fall back to PIN entry. On success,
 * the approval and deactivation paths use the Cipher unlocked by the prompt to decrypt a stored
 * secret and build a repository request. That request runs on the I/O scheduler, and its result is
 * delivered on the main thread to handlers holding the same view model.
 */
package app.mfa;

import android.util.Base64;

import com.jalviza.arrow.data.api.mfa.DeactivateProvisioningBody;
import com.jalviza.arrow.ui.identification.IdentificationActivity;
import com.jalviza.arrow.ui.identification.MfaAuthenticationActivity;
import com.jalviza.arrow.ui.identification.MfaDeactivationActivity;
import com.jalviza.arrow.util.SchedulerProvider;

import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;

import handlers.ViewModelConsumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import java.nio.charset.StandardCharsets;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.keystore.MfaRepository;
import mfa.AuthenticationMode;
import mfa.DeactivationMode;
import mfa.LoadingState;
import mfa.MfaAuthenticationViewModel;
import mfa.MfaDeactivationViewModel;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

/**
 * Every callback casts the host to the screen class that matches kind, so a host of another class
 * throws ClassCastException.
 */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final FragmentActivity host;
    /**
     * 0, 1 or anything else; the same value selects the branch in all three callbacks.
     */
    public final int kind;

    public BiometricCallback(FragmentActivity host, int i) {
        this.kind = i;
        this.host = host;
    }

    @Override
    public final void onAuthenticationError(int i, CharSequence charSequence) {
        int i2 = this.kind;
        FragmentActivity obj = this.host;
        // This check runs before the switch, so a null message throws even for kind 0, which never
        // reads it.
        Intrinsics.checkNotNullParameter(charSequence, "errString");
        switch (i2) {
            case 0:
                ((IdentificationActivity) obj).showAuthFailedDialog();
                return;
            case 1: {
                MfaAuthenticationActivity mfaAuthenticationActivity = (MfaAuthenticationActivity) obj;
                // 10 and 13 are BiometricPrompt's ERROR_USER_CANCELED and ERROR_NEGATIVE_BUTTON.
                // The user chose to leave the prompt, so the screen switches to PIN entry without
                // showing an error.
                if (i == 10 || i == 13) {
                    int defaultResult = MfaAuthenticationActivity.DEFAULT_CODE;
                    mfaAuthenticationActivity.getApprovalViewModel().selectMode(AuthenticationMode.PIN);
                    return;
                }
                int defaultResult2 = MfaAuthenticationActivity.DEFAULT_CODE;
                MfaAuthenticationViewModel viewModel = mfaAuthenticationActivity.getApprovalViewModel();
                String charSequence2 = charSequence.toString();
                Intrinsics.checkNotNullParameter(charSequence2, "description");
                // The prompt's message fills both fields of the error data. Any other error code,
                // such as a lockout, shows that message and then also falls back to PIN.
                viewModel.errorData.setValue(new MfaErrorData(charSequence2, charSequence2));
                viewModel.selectMode(AuthenticationMode.PIN);
                return;
            }
            default: {
                MfaDeactivationActivity mfaDeactivationActivity = (MfaDeactivationActivity) obj;
                if (i == 10 || i == 13) {
                    MfaDeactivationActivity.Companion companion = MfaDeactivationActivity.Companion;
                    mfaDeactivationActivity.getDeactivationViewModel().selectType(DeactivationMode.PIN);
                    return;
                }
                MfaDeactivationActivity.Companion companion2 = MfaDeactivationActivity.Companion;
                MfaDeactivationViewModel viewModel = mfaDeactivationActivity.getDeactivationViewModel();
                String charSequence3 = charSequence.toString();
                Intrinsics.checkNotNullParameter(charSequence3, "description");
                viewModel.errorData.setValue(new MfaErrorData(charSequence3, charSequence3));
                viewModel.selectType(DeactivationMode.PIN);
                return;
            }
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        int i = this.kind;
        FragmentActivity obj = this.host;
        switch (i) {
            case 0:
                ((IdentificationActivity) obj).showAuthFailedDialog();
                return;
            case 1: {
                int defaultResult = MfaAuthenticationActivity.DEFAULT_CODE;
                MfaAuthenticationViewModel viewModel = ((MfaAuthenticationActivity) obj).getApprovalViewModel();
                viewModel.getClass();
                // A rejected attempt only posts this fixed text; unlike onAuthenticationError, the
                // mode is not switched to PIN.
                MfaErrorData mfaErrorData = new MfaErrorData("Invalid biometric", "Invalid biometric");
                viewModel.errorData.setValue(mfaErrorData);
                return;
            }
            default: {
                MfaDeactivationActivity.Companion companion = MfaDeactivationActivity.Companion;
                MfaDeactivationViewModel viewModel = ((MfaDeactivationActivity) obj).getDeactivationViewModel();
                viewModel.getClass();
                MfaErrorData mfaErrorData2 = new MfaErrorData("Invalid biometric", "Invalid biometric");
                viewModel.errorData.setValue(mfaErrorData2);
                return;
            }
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authResult) {
        try {
            int i = this.kind;
            FragmentActivity obj = this.host;
            switch (i) {
                case 0: {
                    Intrinsics.checkNotNullParameter(authResult, "result");
                    int defaultResult = IdentificationActivity.DEFAULT_RESULT;
                    ((IdentificationActivity) obj).setResult(-1);
                    ((IdentificationActivity) obj).finish();
                    return;
                }
                case 1: {
                    Intrinsics.checkNotNullParameter(authResult, "result");
                    int defaultResult = MfaAuthenticationActivity.DEFAULT_CODE;
                    MfaAuthenticationViewModel viewModel = ((MfaAuthenticationActivity) obj).getApprovalViewModel();
                    BiometricPrompt.CryptoObject cryptoObject = authResult.getCryptoObject();
                    // The prompt must have been started with a CryptoObject holding a Cipher;
                    // otherwise these checks throw before any state changes.
                    Intrinsics.checkNotNull(cryptoObject);
                    Cipher cipher = cryptoObject.getCipher();
                    Intrinsics.checkNotNull(cipher);
                    J5.Logger.e();
                    // Clears any earlier error and marks the screen as loading before the request
                    // is built; the outcome then arrives through the action and consumer
                    // subscribed below.
                    MfaErrorData mfaErrorData = new MfaErrorData("", "");
                    viewModel.errorData.setValue(mfaErrorData);
                    viewModel.getState().setValue(LoadingState.LOADING);
                    MfaRepository mfaRepository = viewModel.getMfaRepository();
                    String str = viewModel.getRequestId();
                    String str2 = viewModel.getTransactionId();
                    boolean z = viewModel.getApproved();
                    J5.Logger.e();
                    Completable completable;
                    // The request ID is only checked for presence; the repository call below
                    // receives the transaction ID and the approval flag instead. A missing ID
                    // becomes a failed Completable, so it reaches the error consumer rather than
                    // throwing here.
                    if (str == null) {
                        completable = Completable.error(new IllegalStateException("No MFA request ID"));
                    } else {
                        // The secret is stored encrypted and is decrypted below with the
                        // prompt-unlocked Cipher. If nothing is stored under this key, the request
                        // becomes the "bio enabled" error.
                        byte[] encrypted = mfaRepository.mfaStore.readBytes("mfa_encrypted_authorization_secret");
                        if (encrypted != null) {
                            mfaRepository.deviceSigner.getClass();
                            // doFinal can throw the Cipher's checked exceptions. They leave
                            // through the catch below unchanged and skip the subscription, so
                            // neither handler sees them.
                            byte[] secret = cipher.doFinal(encrypted);
                            Intrinsics.checkNotNullExpressionValue(secret, "doFinal(...)");
                            completable = mfaRepository.authorizeWithSecret(str2, secret, z);
                        } else {
                            completable = Completable.error(new IllegalStateException("Device not provisioned with bio enabled"));
                        }
                    }
                    viewModel.getHelper();
                    Scheduler subscribeScheduler = SchedulerProvider.ioScheduler();
                    viewModel.getHelper();
                    // Work runs on the I/O scheduler, and completion or error is delivered on the
                    // Android main thread, where the handlers can set the view model's LiveData
                    // directly.
                    Scheduler observeScheduler = AndroidSchedulers.mainThread();
                    AuthorizationAction action = new AuthorizationAction(viewModel, 1);
                    ViewModelConsumer consumer = new ViewModelConsumer(viewModel, 2);
                    // Subscribes on the background scheduler and delivers results on the main thread.
                    completable.subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(action, consumer);
                    return;
                }
                default: {
                    Intrinsics.checkNotNullParameter(authResult, "result");
                    MfaDeactivationActivity.Companion companion = MfaDeactivationActivity.Companion;
                    MfaDeactivationViewModel viewModel = ((MfaDeactivationActivity) obj).getDeactivationViewModel();
                    BiometricPrompt.CryptoObject cryptoObject = authResult.getCryptoObject();
                    Intrinsics.checkNotNull(cryptoObject);
                    Cipher cipher = cryptoObject.getCipher();
                    Intrinsics.checkNotNull(cipher);
                    J5.Logger.e();
                    MfaErrorData mfaErrorData2 = new MfaErrorData("", "");
                    viewModel.errorData.setValue(mfaErrorData2);
                    viewModel.getState().setValue(LoadingState.LOADING);
                    MfaRepository mfaRepository = viewModel.getMfaRepository();
                    J5.Logger.e();
                    // Deactivation is tied to the provisioned device ID; without one, the request
                    // fails before any decryption.
                    String provisioningId = mfaRepository.getDeviceId();
                    Single request;
                    build:
                    {
                        if (provisioningId == null) {
                            request = Single.error(new IllegalStateException("Device not provisioned"));
                        } else {
                            // A fresh random UUID per attempt is sent in the body and also mixed
                            // into the signed bytes, so each signature covers a different payload.
                            String nonce = UUID.randomUUID().toString();
                            Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
                            byte[] encrypted = mfaRepository.mfaStore.readBytes("mfa_encrypted_authorization_secret");
                            if (encrypted != null) {
                                KeyStoreAdapter mfaCrypto = mfaRepository.deviceSigner;
                                mfaCrypto.getClass();
                                byte[] secret = cipher.doFinal(encrypted);
                                Intrinsics.checkNotNullExpressionValue(secret, "doFinal(...)");
                                byte[] nonceBytes = nonce.getBytes(StandardCharsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(nonceBytes, "getBytes(...)");
                                // Signs the decrypted secret followed by the UTF-8 nonce bytes.
                                // For example, a 32-byte secret and a 36-character UUID give 68
                                // signed bytes. Flag 2 is Base64.NO_WRAP, so the signature has no
                                // line breaks.
                                String signature = Base64.encodeToString(mfaCrypto.signPayload(ArraysKt.plus(secret, nonceBytes)), 2);
                                Intrinsics.checkNotNullExpressionValue(signature, "encodeToString(...)");
                                DeactivateProvisioningBody body = new DeactivateProvisioningBody(provisioningId, nonce, signature);
                                request = mfaRepository.api.deactivateProvisioning(body);
                                // Leaving the labelled block keeps the API request. Falling
                                // through, either because no secret is stored or because the
                                // Single is null, replaces it with a "Device not provisioned"
                                // error.
                                if (request != null) {
                                    break build;
                                }
                            }
                            request = Single.error(new IllegalStateException("Device not provisioned"));
                        }
                    }
                    // getHelper() must be non-null, or this throws
                    // UninitializedPropertyAccessException naming schedulers. The schedulers
                    // actually used still come from SchedulerProvider and AndroidSchedulers.
                    if (viewModel.getHelper() == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                        throw null;
                    }
                    Single subscribed = request.subscribeOn(SchedulerProvider.ioScheduler());
                    if (viewModel.getHelper() == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                        throw null;
                    }
                    Single observed = subscribed.observeOn(AndroidSchedulers.mainThread());
                    // The consumer receives the success value and the handler receives the error;
                    // both act on the same deactivation view model.
                    DeactivationConsumer deactivationConsumer = new DeactivationConsumer(viewModel, 1);
                    DeactivationHandler deactivationHandler = new DeactivationHandler(viewModel, 1);
                    observed.subscribe(deactivationConsumer, deactivationHandler);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the compiler
            // see that the branch ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
