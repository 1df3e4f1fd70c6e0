/*
 * Nests a PhoneNumberChange under the key change as the request's variables.
 */
package com.jalviza.arrow.data.api

data class PhoneNumberVariables(val change: PhoneNumberChange)
