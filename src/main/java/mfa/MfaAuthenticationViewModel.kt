package mfa

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.jalviza.arrow.util.NonNullLiveData
import io.reactivex.rxjava3.core.Completable

/** Approving or rejecting a pending authorization (MfaAuthenticationActivity). */
class MfaAuthenticationViewModel(app: Application) : MfaConfirmViewModel(app) {
    fun authenticate(mode: AuthenticationMode) = confirm(mode)

    /**
     * Biometrics supply the stored secret, and defer puts off authorizeWithSecret until
     * subscription. Both paths need transactionId set, and the PIN path needs a PIN when there is
     * no secret.
     */
    override fun request(pin: ByteArray?, secret: ByteArray?): Completable =
        if (secret != null) Completable.defer { mfaRepository.authorizeWithSecret(transactionId!!, secret, true) }
        else mfaRepository.authorize(transactionId!!, pin!!, true)

    /** A rejection needs no PIN: the device key signs it. */
    fun sendResponse() {
        // Throws when transactionId was never set.
        send(mfaRepository.reject(transactionId!!))
    }

    /** What activity_mfa_authentication's data binding shows: the PIN pad or the biometric prompt. */
    @JvmField val mode = NonNullLiveData(AuthenticationMode.PIN)
    @JvmField val contentVisible = MutableLiveData(true)
    @JvmField val bioPromptVisible = MutableLiveData(true)
    /** A request in flight: the progress views show. */
    @JvmField val loading = MediatorLiveData<Boolean>().apply { addSource(state) { value = it == LoadingState.LOADING } }

    /** The "use biometrics" text (and the biometric error falling back to the PIN) switch the mode. */
    fun selectMode(mode: AuthenticationMode) {
        this.mode.value = mode
    }
}
