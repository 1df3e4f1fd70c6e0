/*
 * Wraps one PaymentTransaction as the variables object of a payment request body.
 */
package com.jalviza.arrow.data.api

data class PaymentVariables(val paymentTransaction: PaymentTransaction)
