package com.jalviza.arrow.data.model

import com.jalviza.arrow.data.api.PaymentTransactionStatus
import kb.g_2

/**
 * Every field is nullable, so callers must handle partly filled transfers.
 */
data class PaymentTransfer(
    val amount: Int?,
    val bankReference: String?,
    val paidTime: g_2?,
    val paymentStatus: PaymentTransactionStatus?
)
