/*
 * Wraps one status string, which Gson reads from the status key.
 */
package com.jalviza.arrow.data.api.mfa

data class DeactivateProvisioningBodyResponse(val status: String)
