/*
 * Gson maps the response's single status key onto this class.
 */
package com.jalviza.arrow.data.api.mfa

data class ChangePinResponse(val status: String)
