package mfa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The PIN the user is typing on an MFA screen, and whether the screen's session is still valid. */
class PinViewModel : ViewModel() {
    val pin = MutableLiveData("")
    val sessionValid = MutableLiveData<Boolean>()

    fun clearPin() {
        pin.value = ""
    }

    /**
     * Never null: an unset value reads as an empty PIN.
     */
    fun currentPin(): String = pin.value ?: ""
}
