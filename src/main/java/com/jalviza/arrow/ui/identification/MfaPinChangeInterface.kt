package com.jalviza.arrow.ui.identification

/** What MfaPinChangeActivity tells the main frame's view model (set with MfaPinChangeActivity.assignViewModel). */
interface MfaPinChangeInterface {
    /** The screen closed (PIN changed or not); the page may ask for the MFA status again. */
    fun onFinished()

    /** Too many wrong PINs or an unknown device: this device's strong identification was reset. */
    fun onMfaReset()
}
