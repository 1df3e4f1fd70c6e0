/*
 * Serializable record of a payment's amount, date, method, reference and status, with a factory
 * for cases where the outcome is unknown.
 */
package com.jalviza.arrow.data.api

import java.io.Serializable

import org.threeten.bp.LocalDateTime

data class TransactionSummary(
    val paidAmount: Int,
    val paymentDate: LocalDateTime?,
    val paymentMethod: PaymentMethod?,
    val paymentReferenceNumber: String,
    val showTransactionSummary: Boolean?,
    val paymentStatus: PaymentTransactionStatus
) : Serializable {
    companion object {
        /**
         * Stamps the current time, an empty reference and UNKNOWN status, and hides the summary.
         */
        fun createUnknown(paidAmount: Int) = TransactionSummary(
            paidAmount = paidAmount,
            paymentDate = LocalDateTime.now(),
            paymentMethod = null,
            paymentReferenceNumber = "",
            showTransactionSummary = false,
            paymentStatus = PaymentTransactionStatus.UNKNOWN
        )
    }
}
