/*
 * Records a payment transfer's amount, bank reference, paid time and status, each of them
 * nullable.
 */
package com.jalviza.arrow.data.model

import com.jalviza.arrow.data.api.PaymentTransactionStatus
import org.threeten.bp.LocalDateTime

data class PaymentTransfer(
    val amount: Int?,
    val bankReference: String?,
    val paidTime: LocalDateTime?,
    val paymentStatus: PaymentTransactionStatus?
)
