package mfa

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.keystore.MfaRepository
import app.login.viewmodel.AppViewModel
import com.jalviza.arrow.R
import com.jalviza.arrow.util.SchedulerProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** The provisioning's listener is the biometrics screen's listener too (MfaTaskRunnable case 3 hands it over). */
typealias AddBiometricsListener = ProvisioningListener

/**
 * Adding biometrics to this device's strong identification (MfaAddBiometricsActivity): the
 * device must have biometrics enrolled, the MFA service checks the PIN, then the PIN's secret is kept for the
 * biometric prompt (MfaRepository.enableBiometrics).
 */
class AddBiometricsViewModel(app: Application) : AppViewModel(app) {
    lateinit var mfaRepository: MfaRepository
    var helper: SchedulerProvider? = null
    var listener: AddBiometricsListener? = null
    val state = MutableLiveData(LoadingState.IDLE)
    val finished = MutableLiveData<Boolean>()

    fun localizedString(id: Int): String = getText(id)

    fun biometricsTitle(): String = getText(R.string.mfa_adding_biometrics)

    /** [chosen]: the user chose it on this screen (else the page asked for it, activeMfaId); either way it is added. */
    fun addBiometrics(pin: String, chosen: Boolean) {
        // LOADING is set first, so the progress shows even when the check fails at once.
        state.value = LoadingState.LOADING
        // Without biometrics on the device nothing is sent to the MFA service.
        if (!mfaRepository.canUseBiometrics()) {
            state.value = LoadingState.FAILED
            return
        }
        mfaRepository.enableBiometrics(pin)
            .subscribeOn(SchedulerProvider.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Cleared only on success; after a failure activeMfaId remains set.
                mfaRepository.activeMfaId = null
                state.value = LoadingState.LOADED
                listener?.onComplete()
                // finished carries chosen here; logOut posts false instead.
                finished.value = chosen
            }, { state.value = LoadingState.FAILED })
    }

    fun logOut() {
        component.dataManager().logout()
        finished.value = false
    }

    /** Whether adding is under way (the add-biometrics layout's binding shows the progress bar and hides the content). */
    @JvmField
    val loading = MediatorLiveData<Boolean>().apply { addSource(state) { value = it == LoadingState.LOADING } }
}
