/*
 * Holds the payment id and status from starting a payment, plus a transaction id and two callback
 * URLs, all non-null.
 */
package com.jalviza.arrow.data.api

data class PaymentInitiationResponse(
    val NetsTransactionId: String,
    val paymentStatus: PaymentTransactionStatus,
    val NetsCallbackUrl: String,
    val paymentId: String,
    val OmapostiCallbackUrl: String
)
