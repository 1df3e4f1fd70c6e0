package mfa

import android.os.Vibrator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalviza.arrow.util.SingleLiveEvent

/** The PIN keypad's presses, shared by KeypadFragment and the screen that hosts it: a digit, delete, or done. */
class KeypadViewModel : ViewModel() {
    /**
     * Null means digits are taken without any vibration.
     */
    var vibrator: Vibrator? = null
    // One-off events (observed with observeOnce): a screen made again after a rotation is not handed the last press.
    val digit = SingleLiveEvent()
    val delete = SingleLiveEvent()
    val done = SingleLiveEvent()

    fun onDigit(c: Char) {
        // A 20 ms buzz for each digit pressed.
        vibrator?.vibrate(20)
        digit.value = c
    }

    fun onDelete() {
        // Delete and done carry only true; the event itself is the signal.
        delete.value = true
    }

    fun onDone() {
        done.value = true
    }

    // mfa (approval/deactivation screens)
    /** Whether the screen offers biometrics instead of the PIN button; set by whoever knows (none yet). */
    val canUseBiometrics = MutableLiveData<Boolean>()
    /** Whether biometrics were just turned on, so the screen may start the prompt. */
    val biometricsEnabled = MutableLiveData<Boolean>()
}
