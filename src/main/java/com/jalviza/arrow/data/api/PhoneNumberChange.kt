/*
 * Holds the phone number and verification code for a phone change request, and both default to
 * empty strings.
 */
package com.jalviza.arrow.data.api

data class PhoneNumberChange(
    var code: String? = "",
    var phone: String? = ""
)
