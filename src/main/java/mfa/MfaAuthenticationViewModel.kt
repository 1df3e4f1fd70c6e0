package mfa

import android.app.Application
import io.reactivex.rxjava3.core.Completable

/** Approving or rejecting a pending authorization (MfaAuthenticationActivity; gap, from its callers). */
class MfaAuthenticationViewModel(app: Application) : MfaConfirmViewModel(app) {
    fun authenticate(mode: AuthenticationMode) = confirm(mode)

    override fun request(pin: ByteArray?, secret: ByteArray?): Completable =
        if (secret != null) Completable.defer { mfaRepository.authorizeWithSecret(transactionId!!, secret, true) }
        else mfaRepository.authorize(transactionId!!, pin!!, true)

    /** A rejection needs no PIN: the device key signs it. */
    fun sendResponse() {
        send(mfaRepository.reject(transactionId!!))
    }
}
