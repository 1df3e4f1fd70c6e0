package mfa

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.keystore.MfaRepository
import app.login.viewmodel.AppViewModel
import com.jalviza.arrow.R
import com.jalviza.arrow.util.SchedulerProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

/**
 * What the approval and deactivation screens share: the user confirms with the PIN typed
 * on the screen (its PinViewModel) or with biometrics (the device's prompt lets out the PIN's secret kept for
 * them); the request's state and error text go to the screen.
 */
abstract class MfaConfirmViewModel(app: Application) : AppViewModel(app) {
    lateinit var mfaRepository: MfaRepository
    var helper: SchedulerProvider? = null
    /** The screen: the biometric prompt shows on it, and its PinViewModel holds the typed PIN. */
    var host: FragmentActivity? = null
    var pinOnlyAllowed = false
    var requestId: String? = null
    var transactionId: String? = null
    var approved = false
    val state = MutableLiveData(LoadingState.IDLE)
    val completed = MutableLiveData<Boolean>()
    val errorText = MutableLiveData("")
    /** A biometric prompt's error (BiometricCallback kinds 1 and 2). */
    @JvmField val errorData = MutableLiveData<app.mfa.MfaErrorData>()
    val pinButtonText = liveString(R.string.mfa_confirm_with_pin)
    val bioButtonText = liveString(R.string.mfa_confirm_with_biometrics)
    val cancelButtonText = liveString(R.string.mfa_cancel)

    fun localizedString(id: Int): String = getText(id)

    fun isBiometricsAvailable(): Boolean = mfaRepository.hasBiometrics() && mfaRepository.canUseBiometrics()

    /**
     * Scoped to the host activity, so this is the same instance the screen types the PIN into.
     */
    fun pinViewModel(): PinViewModel = ViewModelProvider(host!!)[PinViewModel::class.java]

    /** The request this screen sends once the user is confirmed: with the PIN's secret, or the PIN's bytes. */
    abstract fun request(pin: ByteArray?, secret: ByteArray?): Completable

    fun confirm(mode: AuthenticationMode) {
        if (mode == AuthenticationMode.PIN) {
            // The typed PIN as UTF-8 bytes, e.g. "1234" gives four bytes. An empty PIN is still
            // sent.
            send(request(pinViewModel().currentPin().toByteArray(), null))
            return
        }
        // host must be set before a biometric confirm, because the prompt attaches to it.
        val activity = host!!
        // Callbacks run on the main executor, so LiveData values can be set directly here.
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // The secret is read only after the prompt succeeded.
                send(request(null, mfaRepository.biometricSecret()))
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // Cancelled or "use the PIN": no error, the PIN button is there.
                if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_USER_CANCELED) {
                    errorText.value = errString.toString()
                }
                // Any prompt error, a cancel included, ends in FAILED. Only a cancel or the PIN
                // button leaves the text empty.
                state.value = LoadingState.FAILED
            }
        })
        prompt.authenticate(BiometricPrompt.PromptInfo.Builder()
            .setTitle(getText(R.string.mfa_biometric_prompt_title))
            .setNegativeButtonText(getText(R.string.mfa_confirm_with_pin))
            .setAllowedAuthenticators(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build())
    }

    fun send(request: Completable) {
        // The last error is cleared before LOADING, so a new try never shows an old text.
        errorText.value = ""
        state.value = LoadingState.LOADING
        // The request runs on the io scheduler, and its outcome is set on the main thread, where
        // LiveData requires it.
        request.subscribeOn(SchedulerProvider.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ state.value = LoadingState.LOADED }, { e -> fail(e) })
    }

    /** The request failed: the service's error text, then FAILED (also BiometricCallback's consumers). */
    fun fail(e: Throwable) {
        errorText.value = errorMessage(e)
        state.value = LoadingState.FAILED
    }

    /** The service's translation, else a text by its error code (a wrong PIN: INVALID_SIGNATURE). */
    fun errorMessage(e: Throwable): String {
        val (code, translation) = toErrorModel(e)
        // A non-blank translation always wins. For example, INVALID_SIGNATURE with a blank
        // translation gives mfa_wrong_pin.
        return when {
            translation.isNotBlank() -> translation
            code == "INVALID_SIGNATURE" -> getText(R.string.mfa_wrong_pin)
            code == "TOO_MANY_RETRIES_FOR_DEVICE" -> getText(R.string.mfa_too_many_retries)
            else -> getText(R.string.mfa_generic_error)
        }
    }

    /** The device's biometrics as the R8 screens' data bindings ask for them (`getBiometrics().isAvailable()`). */
    val biometrics = BiometricsAvailability { isBiometricsAvailable() }
}
