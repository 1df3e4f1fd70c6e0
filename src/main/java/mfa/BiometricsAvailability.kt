package mfa

/** Whether biometrics can confirm an MFA operation now (read by the data bindings' `getBiometrics().isAvailable()`). */
fun interface BiometricsAvailability {
    /**
     * The single abstract method, so a Kotlin lambda can stand for this interface.
     */
    fun isAvailable(): Boolean
}
