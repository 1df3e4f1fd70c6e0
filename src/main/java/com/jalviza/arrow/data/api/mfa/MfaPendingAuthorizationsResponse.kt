/*
 * Wrapper for the authorization entries; the array is nullable, so readers must handle null.
 */
package com.jalviza.arrow.data.api.mfa

data class MfaPendingAuthorizationsResponse(
    val authorizations: Array<MfaPendingAuthorizations>?
)
