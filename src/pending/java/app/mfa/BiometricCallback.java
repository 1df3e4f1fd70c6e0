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

import app.ui.flow.MainViewModel;
import crypto.MfaCrypto;
import handlers.ViewModelConsumer;
import kotlin.jvm.internal.Intrinsics;
import repository.MfaRepository;

/**
 * Biometric prompt callback shared by three hosts; kind picks the host: 0 identification, 1 MFA
 * authentication, any other value MFA deactivation. The host is cast to that activity type, so a
 * mismatched kind fails with ClassCastException.
 */
public final class BiometricCallback extends a7.c_2 {
    public final c1.v_2 host;
    public final int kind;

    public BiometricCallback(c1.v_2 host, int i) {
        super(2);
        this.kind = i;
        this.host = host;
    }

    /**
     * Error callback. Codes 10 and 13 switch to PIN mode without showing an error; every other
     * code puts the error text into both fields of the error data, then also switches to PIN.
     */
    @Override
    public final void g0(int i, CharSequence charSequence) {
        int i2 = this.kind;
        c1.v_2 obj = this.host;
        Intrinsics.checkNotNullParameter(charSequence, "errString");
        switch (i2) {
            case 0:
                IdentificationActivity.handleBiometricFailure((IdentificationActivity) obj);
                return;
            case 1: {
                MfaAuthenticationActivity mfaAuthenticationActivity = (MfaAuthenticationActivity) obj;
                // These two codes skip the error message on purpose, so only the mode changes.
                if (i == 10 || i == 13) {
                    int defaultResult = MfaAuthenticationActivity.DEFAULT_RESULT;
                    mfaAuthenticationActivity.getViewModel().setMode(ArrowMode.PIN);
                    return;
                }
                int defaultResult2 = MfaAuthenticationActivity.DEFAULT_RESULT;
                ArrowViewModel viewModel = mfaAuthenticationActivity.getViewModel();
                String charSequence2 = charSequence.toString();
                Intrinsics.checkNotNullParameter(charSequence2, "description");
                // The same text fills both the title and the description slot.
                viewModel.errorData.k(new MfaErrorData(charSequence2, charSequence2));
                viewModel.setMode(ArrowMode.PIN);
                return;
            }
            default: {
                MfaDeactivationActivity mfaDeactivationActivity = (MfaDeactivationActivity) obj;
                if (i == 10 || i == 13) {
                    MainViewModel companion = MfaDeactivationActivity.Companion;
                    mfaDeactivationActivity.getViewModel().setMode(DeliveryType.PIN);
                    return;
                }
                MainViewModel companion2 = MfaDeactivationActivity.Companion;
                ShipmentListViewModel viewModel = mfaDeactivationActivity.getViewModel();
                String charSequence3 = charSequence.toString();
                Intrinsics.checkNotNullParameter(charSequence3, "description");
                viewModel.errorData.k(new MfaErrorData(charSequence3, charSequence3));
                viewModel.setMode(DeliveryType.PIN);
                return;
            }
        }
    }

    /**
     * Failed-recognition callback: kind 0 reports failure to the identification host, the MFA
     * hosts post a fixed error and stay in biometric mode.
     */
    @Override
    public final void h0() {
        int i = this.kind;
        c1.v_2 obj = this.host;
        switch (i) {
            case 0:
                IdentificationActivity.handleBiometricFailure((IdentificationActivity) obj);
                return;
            case 1: {
                int defaultResult = MfaAuthenticationActivity.DEFAULT_RESULT;
                ArrowViewModel viewModel = ((MfaAuthenticationActivity) obj).getViewModel();
                viewModel.getClass();
                MfaErrorData mfaErrorData = new MfaErrorData("Invalid biometric", "Invalid biometric");
                viewModel.errorData.k(mfaErrorData);
                return;
            }
            default: {
                MainViewModel companion = MfaDeactivationActivity.Companion;
                ShipmentListViewModel viewModel = ((MfaDeactivationActivity) obj).getViewModel();
                viewModel.getClass();
                MfaErrorData mfaErrorData2 = new MfaErrorData("Invalid biometric", "Invalid biometric");
                viewModel.errorData.k(mfaErrorData2);
                return;
            }
        }
    }

    /**
     * Success callback. Kind 0 just finishes with result -1 (RESULT_OK). Kinds 1 and default need
     * the unlocked cipher from the result's crypto object and fail fast with a null-check error if
     * it is absent.
     */
    @Override
    public final void i0(E.s_2 authResult) {
        try {
            int i = this.kind;
            c1.v_2 obj = this.host;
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
                    int defaultResult = MfaAuthenticationActivity.DEFAULT_RESULT;
                    ArrowViewModel viewModel = ((MfaAuthenticationActivity) obj).getViewModel();
                    h6.r_2 cryptoObject = authResult.a;
                    Intrinsics.checkNotNull(cryptoObject);
                    Cipher cipher = (Cipher) cryptoObject.L;
                    Intrinsics.checkNotNull(cipher);
                    J5.f_2 logger = qb.a_2.a;
                    Object[] args = new Object[0];
                    logger.getClass();
                    J5.f_2.e(args);
                    // Empty error data is posted before LOADING so a previous error is cleared
                    // while the request runs.
                    MfaErrorData mfaErrorData = new MfaErrorData("", "");
                    viewModel.errorData.j(mfaErrorData);
                    viewModel.state.j(ArrowState.LOADING);
                    MfaRepository mfaRepository = viewModel.getRepository();
                    String str = viewModel.requestId;
                    String str2 = viewModel.requestPayload;
                    boolean z = viewModel.requestFlag;
                    J5.f_2.e();
                    N8.b_2 completable;
                    // Without a request ID or a stored encrypted secret the work becomes an
                    // already-failed completable, so errors still reach the same consumer instead
                    // of being thrown here.
                    if (str == null) {
                        completable = new W8.a_2(new IllegalStateException("No MFA request ID"), 0);
                    } else {
                        byte[] encrypted = mfaRepository.storage.readBytes("mfa_encrypted_authorization_secret");
                        if (encrypted != null) {
                            mfaRepository.crypto.getClass();
                            // The cipher authorized by the biometric prompt decrypts the stored
                            // secret; doFinal can throw and is rethrown unchanged by the outer
                            // catch.
                            byte[] secret = cipher.doFinal(encrypted);
                            Intrinsics.checkNotNullExpressionValue(secret, "doFinal(...)");
                            completable = mfaRepository.authorize(str2, z, secret);
                        } else {
                            completable = new W8.a_2(new IllegalStateException("Device not provisioned with bio enabled"), 0);
                        }
                    }
                    viewModel.getSchedulers();
                    N8.x subscribeScheduler = SchedulerProvider.background();
                    viewModel.getSchedulers();
                    N8.x observeScheduler = M8.c_2.a();
                    AuthorizationAction action = new AuthorizationAction(viewModel, 1);
                    ViewModelConsumer consumer = new ViewModelConsumer(viewModel, 2);
                    V8.h_2 observer = new V8.h_2(0, consumer, action);
                    Objects.requireNonNull(observer, "observer is null");
                    // Subscribes on the background scheduler and delivers results on the main thread.
                    try {
                        N8.c_2 observeOnObserver = new W8.b_2(observer, observeScheduler);
                        Objects.requireNonNull(observeOnObserver, "observer is null");
                        try {
                            W8.b_2 subscribeOnObserver = new W8.b_2(observeOnObserver, completable);
                            observeOnObserver.onSubscribe(subscribeOnObserver);
                            O8.c_2 task = subscribeScheduler.c(subscribeOnObserver);
                            R8.d_2 taskDisposable = (R8.d_2) subscribeOnObserver.M;
                            taskDisposable.getClass();
                            R8.b_2.c(taskDisposable, task);
                            return;
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            L4.b_2.G0(e);
                            ib.b_2.s(e);
                            Throwable wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                            wrapped.initCause(e);
                            throw wrapped;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        L4.b_2.G0(e);
                        ib.b_2.s(e);
                        Throwable wrapped = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                        wrapped.initCause(e);
                        throw wrapped;
                    }
                }
                default: {
                    Intrinsics.checkNotNullParameter(authResult, "result");
                    MainViewModel companion = MfaDeactivationActivity.Companion;
                    ShipmentListViewModel viewModel = ((MfaDeactivationActivity) obj).getViewModel();
                    h6.r_2 cryptoObject = authResult.a;
                    Intrinsics.checkNotNull(cryptoObject);
                    Cipher cipher = (Cipher) cryptoObject.L;
                    Intrinsics.checkNotNull(cipher);
                    J5.f_2 logger = qb.a_2.a;
                    Object[] args = new Object[0];
                    logger.getClass();
                    J5.f_2.e(args);
                    MfaErrorData mfaErrorData2 = new MfaErrorData("", "");
                    viewModel.errorData.j(mfaErrorData2);
                    viewModel.state.j(DeliveryState.LOADING);
                    MfaRepository mfaRepository = viewModel.getRepository();
                    J5.f_2.e();
                    // Deactivation signs a fresh random UUID nonce together with the decrypted
                    // secret, so each request carries a new signature.
                    String provisioningId = mfaRepository.getProvisioningId();
                    N8.y_2 request;
                    build:
                    {
                        if (provisioningId == null) {
                            request = N8.y_2.c(new IllegalStateException("Device not provisioned"));
                        } else {
                            String nonce = UUID.randomUUID().toString();
                            Intrinsics.checkNotNullExpressionValue(nonce, "toString(...)");
                            byte[] encrypted = mfaRepository.storage.readBytes("mfa_encrypted_authorization_secret");
                            if (encrypted != null) {
                                MfaCrypto mfaCrypto = mfaRepository.crypto;
                                mfaCrypto.getClass();
                                byte[] secret = cipher.doFinal(encrypted);
                                Intrinsics.checkNotNullExpressionValue(secret, "doFinal(...)");
                                byte[] nonceBytes = nonce.getBytes(Ta.a_2.a);
                                Intrinsics.checkNotNullExpressionValue(nonceBytes, "getBytes(...)");
                                // The signed bytes are secret followed by nonce bytes; Base64 flag
                                // 2 is NO_WRAP, so the result has no line breaks.
                                String signature = Base64.encodeToString(mfaCrypto.sign(r9.i_2.W(secret, nonceBytes)), 2);
                                Intrinsics.checkNotNullExpressionValue(signature, "encodeToString(...)");
                                DeactivateProvisioningBody body = new DeactivateProvisioningBody(provisioningId, nonce, signature);
                                request = mfaRepository.api.deactivateProvisioning(body);
                                // A null request from the API falls through to the same "Device
                                // not provisioned" failure as a missing secret.
                                if (request != null) {
                                    break build;
                                }
                            }
                            request = N8.y_2.c(new IllegalStateException("Device not provisioned"));
                        }
                    }
                    // schedulers must be set before this point; if not, the property access error
                    // is thrown before subscribing.
                    if (viewModel.schedulers == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                        throw null;
                    }
                    N8.y_2 subscribed = request.h(SchedulerProvider.background());
                    if (viewModel.schedulers == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("schedulers");
                        throw null;
                    }
                    N8.y_2 observed = subscribed.e(M8.c_2.a());
                    DeactivationConsumer deactivationConsumer = new DeactivationConsumer(viewModel, 1);
                    DeactivationHandler deactivationHandler = new DeactivationHandler(viewModel, 1);
                    observed.f(new V8.h_2(1, deactivationConsumer, deactivationHandler));
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
