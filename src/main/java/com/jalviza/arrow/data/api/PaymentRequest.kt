/*
 * Holds the values for a payment request: IBAN details, amount, return URL and stamp.
 */
package com.jalviza.arrow.data.api

data class PaymentRequest(
    val iban: String,
    val iban_owner_name: String,
    val reference: String?,
    val message: String?,
    val amount: Int,
    val return_app_url: String,
    val stamp: String,
)
