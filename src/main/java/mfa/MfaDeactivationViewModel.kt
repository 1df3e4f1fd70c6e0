package mfa

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.jalviza.arrow.util.NonNullLiveData
import io.reactivex.rxjava3.core.Completable

/** Deactivating strong identification on this device (MfaDeactivationActivity). */
class MfaDeactivationViewModel(app: Application) : MfaConfirmViewModel(app) {
    /** Told when the device is deactivated (the main frame's view model). */
    var listener: DeactivationListener? = null

    /**
     * Maps by name, BIO to BIO and PIN to PIN. A constant present in only one of the enums would
     * throw here.
     */
    fun authenticate(mode: DeactivationMode) = confirm(AuthenticationMode.valueOf(mode.name))

    override fun request(pin: ByteArray?, secret: ByteArray?): Completable =
        mfaRepository.deactivate(secret ?: mfaRepository.pinSigner.sign(pin))
            .doOnSuccess { listener?.onDeactivated() }.ignoreElement()

    // What the R8 screen's data bindings (ParcelDetailBindingImpl...; its view model, ShipmentListViewModel there) read.
    /** The way chosen to confirm: the PIN's panels show for PIN, with a switch to biometrics when they are usable. */
    @JvmField val selectedType = NonNullLiveData(DeactivationMode.PIN)
    /** The progress while the request is sent; the screen's content otherwise. */
    @JvmField val showProgress: LiveData<Boolean> = state.map { it == LoadingState.LOADING }
    @JvmField val showDetails: LiveData<Boolean> = state.map { it != LoadingState.LOADING }
    /** The error status when the request or the prompt failed. */
    @JvmField val showStatus: LiveData<Boolean> = errorText.map { it.isNotEmpty() }

    /** Biometrics chosen: their prompt opens. */
    fun selectType(type: DeactivationMode) {
        selectedType.value = type
        // Choosing PIN only switches the panels; the PIN is sent later.
        if (type == DeactivationMode.BIO) authenticate(type)
    }
}
