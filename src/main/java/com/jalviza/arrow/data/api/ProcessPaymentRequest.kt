/*
 * Request body for processing a payment, whose query defaults to the PROCESS_PAYMENT_REQUEST
 * constant.
 */
package com.jalviza.arrow.data.api

data class ProcessPaymentRequest(val query: String = PROCESS_PAYMENT_REQUEST, val variables: ProcessVariables)
