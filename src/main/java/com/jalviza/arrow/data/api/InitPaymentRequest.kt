/*
 * Holds the JSON body for initiating a payment; the query defaults to INIT_PAYMENT_REQUEST, and
 * the variables are always supplied by the caller.
 */
package com.jalviza.arrow.data.api

data class InitPaymentRequest (val query: String =  INIT_PAYMENT_REQUEST, val variables: PaymentVariables) {
    override fun toString(): String {
        return "InitPaymentRequest(query=$query, variables=$variables)"
    }
}
