/*
 * Describes one payment; every field is nullable, so readers must handle absent values, and
 * dueDate uses threetenbp's LocalDate.
 */
package com.jalviza.arrow.data.api

import org.threeten.bp.LocalDate

data class Payment(
    val accountNumber: String?,
    val amount: Int?,
    val bankBarcode: String?,
    val dueDate: LocalDate?,
    val payeeName: String?,
    val referenceNumber: String?,
    val remittanceInfo: String?,
    val transactionSummary: TransactionSummary?
)
