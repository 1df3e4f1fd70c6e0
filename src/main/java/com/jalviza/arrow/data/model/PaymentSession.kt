/*
 * Holds the arrow id for one payment session; the id cannot be reassigned.
 */
package com.jalviza.arrow.data.model

class PaymentSession(val arrowId: String)
