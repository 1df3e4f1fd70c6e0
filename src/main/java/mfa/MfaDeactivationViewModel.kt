package mfa

import android.app.Application
import io.reactivex.rxjava3.core.Completable

/** Deactivating strong identification on this device (MfaDeactivationActivity; gap, from its callers). */
class MfaDeactivationViewModel(app: Application) : MfaConfirmViewModel(app) {
    /** Told when the device is deactivated (the main frame's view model). */
    var listener: DeactivationListener? = null

    fun authenticate(mode: DeactivationMode) = confirm(AuthenticationMode.valueOf(mode.name))

    override fun request(pin: ByteArray?, secret: ByteArray?): Completable =
        mfaRepository.deactivate(secret ?: mfaRepository.pinSigner.sign(pin))
            .doOnSuccess { listener?.onDeactivated() }.ignoreElement()
}
