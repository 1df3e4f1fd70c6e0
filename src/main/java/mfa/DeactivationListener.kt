package mfa

/** Told when this device's strong identification was deactivated (set before MfaDeactivationActivity starts). */
interface DeactivationListener {
    /**
     * Called only after a deactivation succeeded, never when its request fails.
     */
    fun onDeactivated()
}
