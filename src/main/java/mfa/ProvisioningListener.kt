package mfa

/** Told when a device provisioning has ended, however it ended (the main frame's view model). */
interface ProvisioningListener {
    /**
     * Called on success and failure alike, so it cannot tell which one happened.
     */
    fun onComplete()
}
