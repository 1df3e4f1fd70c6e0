/*
 * Carries the payment id, app URL and status string returned for a payment request.
 */
package com.jalviza.arrow.data.api

data class PaymentResponse(val payment_id: String,
                           val pivo_app_url: String,
                           val status: String)
