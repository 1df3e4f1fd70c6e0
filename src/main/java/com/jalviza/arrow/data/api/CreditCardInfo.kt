/*
 * Serializable card summary in which all five fields are nullable, so any of them may be absent.
 */
package com.jalviza.arrow.data.api

import java.io.Serializable

data class CreditCardInfo(
    val cardHolderName: String?,
    val expirationDate: String?,
    val issuerCountry: String?,
    val maskedPan: String?,
    val paymentMethod: String?
) : Serializable
