/*
 * Carries the id of the payment to process as the request's variables.
 */
package com.jalviza.arrow.data.api

data class ProcessVariables(val paymentId: String)
